/*
 * Paged list of store review items with pull-to-refresh and load-more. loadData records whether a
 * request is a refresh and which page to ask for. showStoreList later reads that same isRefresh
 * flag to replace or append rows. Pages hold 20 items, and a shorter page turns load-more off.
 * Tapping a child view in a row submits that row's review, and both a successful submit and every
 * onResume trigger a new refresh.
 */
package com.brilarix.pdascan.module.review

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReviewFromStoreAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromStoreContract
import com.brilarix.pdascan.module.review.model.bean.ReviewFromStoreListItem
import com.brilarix.pdascan.module.review.presenter.ReviewFromStorePresenter
import kotlinx.android.synthetic.main.activity_review_from_store.*

class ReviewFromStoreActivity : BaseBroadcastActivity<ReviewFromStorePresenter>(), ReviewFromStoreContract.View {
    // Zero-based page number. It is reset to 0 on refresh and raised by one per load-more, giving
    // 0, 1, 2 and so on.
    private var pageIndex = 0
    private var isRefresh = true
    private val mAdapter by lazy { ReviewFromStoreAdapter() }

    /**
     * 获取布局
     */
    override fun getLayoutId(): Int = R.layout.activity_review_from_store

    /**
     * 创建Presenter
     */
    override fun createPresenter(): ReviewFromStorePresenter? = ReviewFromStorePresenter()

    /**
     * 载入数据
     */
    private fun loadData(isRefresh: Boolean) {
        // Stored in the field because the list arrives later in showStoreList, which needs to know
        // how this request started.
        this.isRefresh = isRefresh
        if (isRefresh) {
            pageIndex = 0
            // Re-enabled on refresh, since a short page earlier may have switched load-more off.
            smartLayout.setEnableLoadMore(true)
        }else{
            pageIndex++
        }
        presenter?.loadStoreList(pageIndex,20)
    }

    override fun getStatusTargetView(): View = recycler_view
    /**
     * 初始化UI界面
     */
    override fun initView() {
        setupToolbarWithBack(toolbar,
                getString(R.string.str_review_store))

        // Tablets show the top header and phones hide it.
        if (!ScreenUtils.isTablet()) {
            cl_layout_top.visibility = View.GONE
        } else {
            cl_layout_top.visibility = View.VISIBLE
        }
    }

    /**
     * 数据初始化
     */
    override fun initData() {
        //初始化 RecyclerView
        recycler_view.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
            mAdapter.openLoadAnimation()
            mAdapter.isFirstOnly(false)
            mAdapter.setOnItemChildClickListener { _, _, position ->
                presenter.submitStoreReview(mAdapter.getItem(position))
            }
        }
        smartLayout.setOnRefreshListener {
            loadData(isRefresh = true)
            // The refresh indicator is finished as soon as the request is sent, not when the list
            // arrives.
            smartLayout.finishRefresh()
        }
        smartLayout.setOnLoadMoreListener {
            loadData(isRefresh = false)
            smartLayout.finishLoadMore()
        }
    }
    /**
     * 提交成功后刷新列表
     */
    override fun onStoreReviewSubmitted() {
       smartLayout.autoRefresh()
    }

    /**
     * 显示列表数据
     */
    override fun showStoreList(list: List<ReviewFromStoreListItem>) {
        if (isRefresh){
           // An empty refresh shows the empty state and returns before the page-size check.
           if (list.isEmpty()) {
               showEmptyState()
               return
           }
           mAdapter.replaceData(list)
           dismissAll()
        } else mAdapter.addData(list)

        // Fewer than the requested 20 rows means there is no further page. For example, 12 rows on
        // page 2 stops load-more until the next refresh.
        if (list.size<20){
            smartLayout.setEnableLoadMore(false)
        }
    }

    override fun onResume() {
        super.onResume()
        smartLayout.autoRefresh()
    }


    /**
     * 重新加载
     */
    override fun onRetry() {
        loadData(isRefresh = true)
    }

}
