/*
 * Lists packages not yet reviewed, filtered by the route text in the title bar, in pages of 20.
 * loadPage sets pageIndex and isRefresh before each request. showMoreNotReviewList and
 * showNotReviewEmpty read isRefresh to decide whether to replace, append or step the page back.
 * onResume, a scan result and the title's right button each start a refresh from page 0. Tapping a
 * row whose package has more than one line requests that package's lines, and showNotReviewList
 * shows them in a popup.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReviewFromNotReviewAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromNotReviewContract
import com.brilarix.pdascan.module.review.model.bean.NotReviewBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.presenter.ReviewFromNotReviewPresenter
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 未复核包裹：按线路分页列出未复核的包裹，点击多明细的包裹按包裹查询其明细
 */
class ReviewFromNotReviewActivity : BaseBroadcastActivity<ReviewFromNotReviewPresenter>(),
    ReviewFromNotReviewContract.View {

    private val mAdapter by lazy { ReviewFromNotReviewAdapter() }

    /**
     * Zero-based page; a refresh resets it to 0 and each load-more adds one.
     */
    private var pageIndex = 0

    /**
     * Whether the pending page answers a refresh (replace) or a load-more (append).
     */
    private var isRefresh = true

    override fun getLayoutId(): Int = R.layout.activity_review_from_ship

    override fun createPresenter(): ReviewFromNotReviewPresenter = ReviewFromNotReviewPresenter()

    /**
     * The recycler is the view that the base class uses for its status views, such as the empty
     * state.
     */
    override fun getStatusTargetView(): View = findViewById<RecyclerView>(R.id.recycler_view)

    override fun initView() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).setEditTextHint(R.string.str_hint_review_route_search)
        findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditTextView().requestFocus()
    }

    override fun initData() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).setOnCommonTitleListener(object :
            CommonTitleLayout.OnCommonTitleListener {
            override fun onRightClick() {
                // autoRefresh fires the refresh listener, which loads page 0 with the current
                // search text.
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }

            override fun onCenterClick() {
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(Intent(this@ReviewFromNotReviewActivity, ScanActivity::class.java), 1)
            }

            // Left empty, so typing alone starts no search; only a refresh does.
            override fun onSearchTextChanged(content: String?) {
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ReviewFromNotReviewActivity)
            adapter = mAdapter
        }
        mAdapter.openLoadAnimation()
        // With isFirstOnly(false), the load animation plays every time a row comes into view, not
        // only the first time.
        mAdapter.isFirstOnly(false)
        // A package of several lines (the arrow) opens its lines; a single-line row shows all it has.
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.getItem(position)
            // A null item, or a package with one line, does nothing on tap.
            if (bean != null && bean.detailSize > 1) {
                presenter.loadNotReviewByPack(bean.packId)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener {
                loadPage(true)
                finishRefresh()
            }
            setOnLoadMoreListener {
                loadPage(false)
                finishLoadMore()
            }
        }
    }

    /**
     * Example: after pages 0 and 1, a load-more asks for page 2. A refresh sets the page back to 0
     * and turns load-more on again, since a short page may have turned it off.
     */
    private fun loadPage(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            pageIndex = 0
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        } else {
            pageIndex++
        }
        // The 20 here must match the 20 that showMoreNotReviewList compares against, or the last
        // page is judged wrongly.
        presenter?.loadNotReviewList(findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditText(), pageIndex, 20)
    }

    /**
     * A page of the list by route: a refresh replaces the rows, a load-more appends them; a page
     * shorter than 20 is the last.
     */
    override fun showMoreNotReviewList(t: TaskList<NotReviewBean>) {
        if (isRefresh) {
            if (t.list.isEmpty()) {
                // An empty first page with search text offers to clear the text. The old rows stay
                // until the next refresh.
                if (findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditText().isNotEmpty()) {
                    showConfirmDialog(getString(R.string.str_load_empty)) {
                        findViewById<CommonTitleLayout>(R.id.common_title_layout).setEditText("")
                        findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditTextView().requestFocus()
                    }
                } else {
                    mAdapter.replaceData(t.list)
                    showEmptyState()
                }
                return
            }
            mAdapter.replaceData(t.list)
            dismissAll()
        } else {
            mAdapter.addData(t.list)
        }
        // Example: 20 rows leave load-more on, while 13 rows turn it off until a refresh turns it
        // on again.
        if (t.list.size < 20) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
    }

    override fun showNotReviewEmpty() {
        if (isRefresh) {
            mAdapter.replaceData(ArrayList())
            showEmptyState()
        } else {
            // An empty load-more undoes its increment, so the next load-more asks for the same
            // page. Example: an empty page 3 sets pageIndex back to 2.
            pageIndex--
        }
    }

    /**
     * The lines of one package, in the bottom sheet.
     */
    override fun showNotReviewList(t: TaskList<NotReviewBean>) {
        // Each call builds a new popup from the lines it is given.
        XPopup.Builder(this)
            .asCustom(ReviewBottomPopupDialogView(this, t))
            .show()
    }

    override fun onRetry() {
        // A retry restarts at page 0.
        loadPage(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1) {
            // The scanned text becomes the route filter, and a refresh searches for it right away.
            findViewById<CommonTitleLayout>(R.id.common_title_layout).setEditText(data.getStringExtra("data"))
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including the first start, so page 0 is reloaded
        // each time.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }
}
