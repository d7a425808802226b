/*
 * Shows a paged, searchable list of SN review tasks and opens the details screen for a chosen
 * task. Refresh and load-more both go through loadPage, which sets pageIndex, isRefreshing and
 * searchText and then asks the presenter for 20 items. The presenter answers through showTaskList
 * or onRequestFailed, and both read isRefreshing to decide whether to replace or append the list
 * and whether to step pageIndex back. A scan comes back in onActivityResult under request code 1
 * and starts a refresh, and onResume starts one every time the screen comes back into view.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReviewFromSnAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromSnContract
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn
import com.brilarix.pdascan.module.review.presenter.ReviewFromSnPresenter

import kotlinx.android.synthetic.main.activity_review_from_ship.*

/**
 * Desc: 运单号+SN号复核列表页
 */
class ReviewFromSnActivity : BaseBroadcastActivity<ReviewFromSnPresenter>(), ReviewFromSnContract.View {
    /** 用于记录当前页索引 */
    private var pageIndex = 0
    /** 判断是下拉刷新还是上拉加载 */
    private var isRefreshing = true
    /** 当前列表对应的搜索内容 */
    private var searchText = ""
    /** 当前适配器 */
    private val adapter by lazy { ReviewFromSnAdapter() }

    override fun createPresenter(): ReviewFromSnPresenter {
        return ReviewFromSnPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_from_ship
    }

    override fun initView() {
        common_title_layout.setEditTextHint(R.string.str_hint_review_ship_search)
    }

    override fun getStatusTargetView(): View {
        return recycler_view
    }

    override fun initData() {
        // 监听标题栏事件
        common_title_layout.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            // An empty search box only shows a warning; otherwise autoRefresh runs the refresh
            // listener, which copies the box text into searchText.
            override fun onRightClick() {
                val searchStr = common_title_layout.getEditText()
                if (searchStr.isEmpty()) {
                    showWarning(getString(R.string.str_search_no_content))
                } else {
                    //触发刷新
                    refresh_layout.autoRefresh()
                }
            }

            // Request code 1 is the code that onActivityResult matches to put the scanned text
            // into the search box.
            override fun onCenterClick() {
                startActivityForResult(
                    Intent(this@ReviewFromSnActivity, ScanActivity::class.java),
                    1
                )
            }

            override fun onSearchTextChanged(text: String?) {

            }

        })

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)
        //列表条目点击事件
        adapter.setOnItemClickListener { _, _, position ->
            //从SN复核列表跳转详情页面
            ActivityUtils.startActivity(
                Intent(this@ReviewFromSnActivity, ReviewFromSnDetailsActivity::class.java).putExtra(
                    "data",
                    adapter.getItem(position)
                )
            )
        }
        // Refresh listener: loads from page 0 and then finishes the refresh; the load-more
        // listener below calls loadPage(false) and then finishes the load.
        refresh_layout.setOnRefreshListener { _ ->
            loadPage(true)
            refresh_layout.finishRefresh()
        }
        refresh_layout.setOnLoadMoreListener { _ -> loadPage(false); refresh_layout.finishLoadMore() }
    }

    /**
     *  根据是否刷新或者上拉加载更多来调用接口（数据获取）
     */
    private fun loadPage(isRefresh: Boolean) {
        isRefreshing = isRefresh
        if (isRefresh) {
            // A refresh restarts at page 0 and turns load-more back on, which a short page
            // turns off again.
            pageIndex = 0
            // The query is captured only on refresh, so load-more pages keep asking for the same
            // query even after showTaskList has cleared the box.
            searchText = common_title_layout.getEditText()
            refresh_layout.setEnableLoadMore(true)
        } else {
            pageIndex++
        }
        // The page size of 20 must match the threshold in showTaskList that detects the last page.
        presenter?.loadSnTaskList(searchText, pageIndex, 20)
    }

    override fun onRequestFailed() {
        common_title_layout.setEditText("")
        // A failed load-more steps pageIndex back so the next load-more asks for the same page
        // again; a refresh needs no rollback because it resets to 0.
        if (!isRefreshing) pageIndex--
    }

    override fun showTaskList(taskListInfo: TaskList<TaskListInfoFromSn>) {
        if (isRefreshing) {
            if (taskListInfo.list.isEmpty()){
                // The box still holds the query here because it is cleared only at the end of this
                // method; the early return below skips that clearing and the last-page check.
                if (common_title_layout.getEditText().isNotEmpty()){
                    showConfirmDialog(getString(R.string.str_load_empty)
                    ){
                        common_title_layout.setEditText("")
                        common_title_layout.getEditTextView().requestFocus()
                    }
                }else{
                    showEmptyState()
                }
                return
            }else{
                if (common_title_layout.getEditText().isNotEmpty()){
                    // A search that matches exactly one task opens its details straight away, and
                    // the list is still replaced behind it.
                    if (taskListInfo.list.size == 1){
                        ActivityUtils.startActivity(
                            Intent(this@ReviewFromSnActivity, ReviewFromSnDetailsActivity::class.java).putExtra(
                                "data",
                                taskListInfo.list[0]
                            )
                        )
                    }
                }
                adapter.replaceData(taskListInfo.list)
                this.dismissAll()
            }
        } else {
            adapter.addData(taskListInfo.list)
        }
        // Fewer than 20 items means this was the last page, so load-more is turned off; for example, 13
        // items after two full pages ends paging.
        if (taskListInfo.list.size < 20) {
            refresh_layout.setEnableLoadMore(false)
        }
        // The box is emptied after each successful response so the next scan or typed entry starts
        // blank, while searchText keeps the query for paging.
        common_title_layout.setEditText("")
    }

    // A retry always starts again from page 0 with the current box text.
    override fun onRetry() {
        loadPage(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                // The scanner returns its text under the "data" extra.
                val barResult = data.getStringExtra("data")
                when (requestCode) {
                    1 -> {
                        // The scanned text is selected so that typing replaces it, and the refresh
                        // then searches for it.
                        common_title_layout.setEditText(barResult)
                        common_title_layout.getEditTextView().selectAll()
                        common_title_layout.getEditTextView().setSelectAllOnFocus(true)
                        refresh_layout.autoRefresh()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads every time the screen returns, for example after a review is finished
        // on the details screen.
        refresh_layout.autoRefresh()
    }

}
