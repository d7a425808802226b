/*
 * Lists large-ticket review tasks in pages of 20 and opens ReviewFromLargeDetailsActivity for a
 * chosen task. The search field in CommonTitleLayout, filled by typing or by a camera scan with
 * request code 1, is read once by loadPage on refresh and reused as keyword for later load-more
 * pages. The presenter replies through showLargeTaskList or onLargeListFailed, and both read
 * isRefresh and pageIndex as the last loadPage call left them. Each onResume triggers autoRefresh,
 * so the list reloads whenever the page returns to the front, for example after the details screen
 * closes.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReviewFromLargeAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeContract
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge
import com.brilarix.pdascan.module.review.presenter.ReviewFromLargePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.Serializable

/**
 * 大票复核
 *
 */
class ReviewFromLargeActivity : BaseBroadcastActivity<ReviewFromLargePresenter>(),
    ReviewFromLargeContract.View {

    /**
     * 带缓存的findViewById方法
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Unlike the other review pages, T may be nullable here, which lets loadPage look up the title
     * layout as CommonTitleLayout?.
     */
    private fun <T : View?> findViewByIdWithCache(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        } as T
    }

    /**
     * Created on first use, then shared by the list view and the reply callbacks.
     */
    private val adapter: ReviewFromLargeAdapter by lazy { ReviewFromLargeAdapter() }
    /**
     * Zero-based page number sent to the presenter. A refresh resets it, a load-more raises it,
     * and a failed load-more lowers it again.
     */
    private var pageIndex = 0
    /**
     * Tells the reply callbacks which kind of load they answer; set at the start of each loadPage.
     */
    private var isRefresh = true
    /**
     * Filter text captured on refresh and reused by load-more.
     */
    private var keyword: String? = null

    /**
     * Returns the list as the target for the base class's status handling.
     */
    override fun getStatusTargetView(): View? {
        return findViewByIdWithCache<RecyclerView>(R.id.recycler_view)
    }

    /**
     * Example: a refresh asks for page 0 with the current text, then two load-mores ask for pages
     * 1 and 2 with that same keyword, even though the field was cleared after the first reply.
     */
    private fun loadPage(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            pageIndex = 0
            keyword = findViewByIdWithCache<CommonTitleLayout?>(R.id.common_title_layout)?.editText
            findViewByIdWithCache<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        } else {
            pageIndex++
        }
        // The search text taken at refresh is sent as the filter. An empty title field lists all tasks.
        presenter?.loadLargeTaskList(keyword, pageIndex, 20)
    }

    /**
     * The failed page number is taken back, so the next load-more asks for it again; e.g.
     * pageIndex 3 fails, drops to 2, and the retry asks for 3. The search text is cleared as well.
     */
    override fun onLargeListFailed() {
        findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).setEditText("")
        if (!isRefresh) pageIndex--
    }

    /**
     * On refresh, an empty list shows a confirm dialog when search text was set, clearing and
     * refocusing the field on confirm, or the empty state otherwise. It then returns before the
     * load-more switch and text clearing below.
     */
    override fun showLargeTaskList(result: TaskList<TaskListInfoFromLarge>) {
        if (isRefresh) {
            if (result.list.isEmpty()) {
                if (findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).editText.isNotEmpty()) {
                    // 扫描或搜索后为空时
                    showConfirmDialog(getString(R.string.str_load_empty), View.OnClickListener {
                        findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).setEditText("")
                        findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).getEditTextView().requestFocus()
                    })
                } else {
                    showEmptyState()
                }
                return
            } else {
                // 如果扫描后实际展示数据为一条，则直接进入详情页
                if (findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).editText.isNotEmpty() && result.list.size == 1) {
                    // The single match is opened directly, and the list is still replaced below so
                    // it shows that match on return.
                    ActivityUtils.startActivity(
                        Intent(
                            this@ReviewFromLargeActivity,
                            ReviewFromLargeDetailsActivity::class.java
                        ).putExtra("data", result.list[0] as Serializable))
                }
                adapter.replaceData(result.list)
                dismissAll()
            }
        } else {
            adapter.addData(result.list)
        }
        // A page shorter than 20 rows means there is nothing more to load, so load-more stays off
        // until the next refresh turns it back on; e.g. 20 rows keeps it on, 7 turns it off. The
        // search text is cleared afterwards, which is why loadPage must capture keyword first.
        if (result.list.size < 20) findViewByIdWithCache<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).setEditText("")
    }

    override fun initView() {
        findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).setEditTextHint(R.string.str_hint_review_route_search)
        findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).editTextView.requestFocus()
    }

    override fun initData() {
        findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            override fun onRightClick() {
                // An empty search is refused. A search goes through autoRefresh so that loadPage
                // reads the current text.
                if (findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).editText.isEmpty()) {
                    showWarning(getString(R.string.str_search_no_content))
                } else {
                    findViewByIdWithCache<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                }
            }

            override fun onCenterClick() {
                startActivityForResult(Intent(this@ReviewFromLargeActivity, ScanActivity::class.java), 1)
            }

            override fun onSearchTextChanged(content: String?) {
            }
        })

        findViewByIdWithCache<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewByIdWithCache<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)
        // The lambda's adapter parameter shadows the field, hence this.adapter; the tapped item is
        // passed as the "data" extra.
        adapter.setOnItemClickListener { adapter, view, position ->
            ActivityUtils.startActivity(Intent(this, ReviewFromLargeDetailsActivity::class.java)
                .putExtra("data", this.adapter.getItem(position)))
        }

        val refreshLayout = findViewByIdWithCache<SmartRefreshLayout>(R.id.refresh_layout)
        // The refresh indicator is closed as soon as the request is issued, not in the reply
        // callbacks.
        refreshLayout.setOnRefreshListener {
            loadPage(true)
            refreshLayout.finishRefresh()
        }

        refreshLayout.setOnLoadMoreListener {
            loadPage(false)
            refreshLayout.finishLoadMore()
        }
    }

    override fun onRetry() {
        loadPage(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("data")
            if (requestCode == 1) {
                // A camera result fills and selects the search text, then autoRefresh runs a
                // refresh that takes it as the keyword.
                findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).setEditText(result)
                findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).editTextView.selectAll() //全选选中状态
                findViewByIdWithCache<CommonTitleLayout>(R.id.common_title_layout).editTextView.setSelectAllOnFocus(true) //单击是否全选
                findViewByIdWithCache<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 0 each time the page resumes, using whatever is in the search field at
        // that moment.
        findViewByIdWithCache<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun createPresenter(): ReviewFromLargePresenter {
        return ReviewFromLargePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_from_ship
    }
}
