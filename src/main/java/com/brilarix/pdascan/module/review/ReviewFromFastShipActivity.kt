/*
 * Lists fast-ship review tasks page by page, with search, scanning, pull-to-refresh and load-more,
 * and opens a task's details on click. Searching, a scan result or onResume triggers autoRefresh,
 * whose listener calls requestList(true). That call resets the page, captures the search text and
 * asks the presenter for 20 items. The presenter answers through showFastShipTaskList or
 * onFastShipListFailed. Both read the shared refresh flag to decide whether rows are replaced or
 * appended and whether the page counter is rolled back.
 */
package com.brilarix.pdascan.module.review

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReviewFromShipAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromFastShipContract
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo
import com.brilarix.pdascan.module.review.presenter.ReviewFromFastShipPresenter
import com.hjq.toast.Toaster
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import java.io.Serializable

class ReviewFromFastShipActivity : BaseBroadcastActivity<ReviewFromFastShipPresenter>(), ReviewFromFastShipContract.View {

    private val mAdapter: ReviewFromShipAdapter by lazy { ReviewFromShipAdapter() }
    /**
     * Zero-based page number. It is advanced before a load-more request and moved back on failure,
     * so the next load-more asks for the same page again.
     */
    private var pageIndex: Int = 0
    /**
     * Records whether the request in flight replaces the list or appends a page. requestList sets
     * it, and the response callbacks read it.
     */
    private var refresh = true
    /**
     * The search text of the last refresh, reused by load-more so later pages keep the same filter.
     */
    private var searchText = ""
    private fun openShipDetails(
        ship: ReviewFromShipAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        ActivityUtils.startActivity(
            Intent(
                this,
                ReviewFromFastShipDetailsActivity::class.java
            ).putExtra("data", ship.getItem(position))
        )
    }

    /**
     * Example: a refresh requests page 0 with the current search text. Two load-mores then request
     * pages 1 and 2 with that same text, even if the box has changed in between. A refresh also
     * re-enables load-more, which a short page may have turned off.
     */
    private fun requestList(refresh: Boolean) {
        this.refresh = refresh
        if (refresh) {
            pageIndex = 0
            searchText = findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditText()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        } else
            pageIndex++
        mPresenter?.loadTaskList(
            searchText,
            pageIndex,
            20
        )
    }

    /**
     * finishRefresh runs as soon as the request is sent, not when the reply arrives, so the
     * spinner stops before the data shows.
     */
    private fun refreshList(list: SmartRefreshLayout, layout: RefreshLayout) {
        requestList(true)
        list.finishRefresh()
    }

    /**
     * finishLoadMore likewise runs right after the request is issued.
     */
    private fun loadMoreList(list: SmartRefreshLayout, layout: RefreshLayout) {
        requestList(refresh = false)
        list.finishLoadMore()
    }

    /**
     * On a refresh with no rows, an empty search box shows the empty state. A non-empty box shows
     * a dialog whose confirm clears the input. In both cases the early return leaves load-more and
     * the search box as they were. These checks read the box's current text, not searchText.
     */
    override fun showFastShipTaskList(info: TaskListInfo) {
        if (refresh) {
            if (info.list.isEmpty()) {
                if (findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditText().isEmpty()) {
                    showEmptyState()
                } else {
                    showConfirmDialog(getString(R.string.str_load_empty)) { clearSearchInput(it) }
                }
                return
            }

            // A search with exactly one match opens its details directly
            if (findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditText().isNotEmpty() && info.list.size == 1) {
                ActivityUtils.startActivity(
                    Intent(
                        this,
                        ReviewFromFastShipDetailsActivity::class.java
                    ).putExtra("data", info.list[0] as Serializable)
                )

            }
            mAdapter.replaceData(info.list)
            dismissAll()
        } else {
            mAdapter.addData(info.list)
        }
        // Example: a page of 13 rows is under 20, so load-more is turned off. A page of exactly 20
        // leaves it on, and the following load-more returns fewer rows, which turns it off.
        if (info.list.size < 20) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
        // The box is cleared after every handled reply. The next refresh, such as the one onResume
        // triggers, therefore searches with empty text unless new input arrives.
        findViewById<CommonTitleLayout>(R.id.common_title_layout).setEditText("")
    }

    override fun onFastShipListFailed() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).setEditText("")
        // Undoes the increment made for the failed load-more, so pageIndex again names the last
        // page that loaded.
        if (!refresh) pageIndex--
    }

    override fun onRetry() {
        requestList(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_from_ship
    }

    override fun createPresenter(): ReviewFromFastShipPresenter {
        return ReviewFromFastShipPresenter()
    }

    override fun getStatusTargetView(): View {
        return findViewById<RecyclerView>(R.id.recycler_view)
    }

    override fun initView() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).setEditTextHint(R.string.str_hint_review_ship_search)
        findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditTextView().requestFocus()
    }

    private fun clearSearchInput(view: View) {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).setEditText("")
        findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditTextView().requestFocus()
    }

    override fun initData() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).setOnCommonTitleListener(object :
            CommonTitleLayout.OnCommonTitleListener {
            override fun onRightClick() {
                // An empty box shows a toast and starts no request.
                if (findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditText().isEmpty()) {
                    Toaster.show(getString(R.string.str_search_no_content))
                } else
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }

            // Request code 1 matches the single branch in onActivityResult.
            override fun onCenterClick() {
                startActivityForResult(
                    Intent(
                        this@ReviewFromFastShipActivity,
                        ScanActivity::class.java
                    ), 1
                )
            }

            override fun onSearchTextChanged(s: String?) {

            }
        })

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ReviewFromFastShipActivity)
            adapter = this@ReviewFromFastShipActivity.mAdapter
        }
        mAdapter.openLoadAnimation()
        mAdapter.isFirstOnly(false)
        // The click opens details for the item at that position in this activity's adapter, passed
        // under the "data" extra.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            openShipDetails(
                this@ReviewFromFastShipActivity.mAdapter,
                adapter,
                view,
                position
            )
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener { layout -> refreshList(this, layout) }
            setOnLoadMoreListener { layout -> loadMoreList(this, layout) }
        }

    }

    /**
     * Acts only when the result is RESULT_OK and data is non-null. The scanned string is written
     * into the box and selected, then a refresh searches with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            val d = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    findViewById<CommonTitleLayout>(R.id.common_title_layout).setEditText(d)
                    findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditTextView().selectAll()
                    findViewById<CommonTitleLayout>(R.id.common_title_layout).getEditTextView().setSelectAllOnFocus(true)
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                }
            }
        }
    }

    /**
     * The list reloads from page 0 every time the screen comes to the front, for instance after a
     * details screen closes.
     */
    override fun onResume() {
        super.onResume()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }
}
