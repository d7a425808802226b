/*
 * A paged list of collected scan tasks, loaded 20 per page through a pull-to-refresh layout. A
 * refresh restarts at page 0 and turns load-more back on; it can come from a pull, from onResume,
 * from onRetry or after onScanTaskDeleted. Each load-more asks the presenter for the next page.
 * The presenter answers through showScanTaskDetails, which uses the firstPage flag set by the last
 * request to choose between replacing and appending rows. Tapping a child view of a row submits
 * that row's task through the presenter.
 */
package com.brilarix.pdascan.module.choose

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ChooseFromScanTaskDetailsAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.ChooseFromScanTaskDetailsListContract
import com.brilarix.pdascan.module.choose.model.bean.ScanTaskBean
import com.brilarix.pdascan.module.choose.presenter.ChooseFromScanTaskDetailsListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ChooseFromScanTaskDetailsListActivity :
    BaseBroadcastActivity<ChooseFromScanTaskDetailsListPresenter>(),
    ChooseFromScanTaskDetailsListContract.View {
    companion object {
        /**
         * pageSize
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * page
     */
    private var pageIndex = 0

    /**
     * 是否是第一页
     */
    private var firstPage: Boolean = true
    private val adapter: ChooseFromScanTaskDetailsAdapter by lazy {
        ChooseFromScanTaskDetailsAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_from_scan_task_details_list
    }

    override fun initView() {
        setupToolbarWithBack(findViewById(R.id.toolbar), "扫码采集明细")
    }

    override fun initData() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.run{
            layoutManager = LinearLayoutManager(this@ChooseFromScanTaskDetailsListActivity)
            adapter = this@ChooseFromScanTaskDetailsListActivity.adapter
        }
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)
        adapter.setOnItemChildClickListener { _, _, position ->
            presenter.submitScanTask(adapter.getItem(position))
        }

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.run {
            // Because loadData returns Unit, finishRefresh and finishLoadMore inside apply resolve
            // to the refresh layout from run. The indicator closes as soon as the request is sent,
            // not when the data arrives.
            setOnRefreshListener { loadData(true).apply { finishRefresh() } }
            setOnLoadMoreListener { loadData(false).apply { finishLoadMore() } }
        }
    }

    override fun onScanTaskDeleted() {
        soundPoolUtils.play(200)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    /**
     * 加载数据
     *
     * @param isFirstPage 是否是第一页
     */
    private fun loadData(isFirstPage: Boolean) {
        // This is stored so that showScanTaskDetails knows whether the incoming page replaces the
        // list or extends it.
        firstPage = isFirstPage
        if (isFirstPage) {
            pageIndex = 0
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        } else {
            // For example, a refresh asks for page 0, and two load-mores after it ask for pages 1
            // and 2.
            pageIndex++
        }
        presenter.loadScanTaskList(pageIndex, PAGE_SIZE)
    }

    public override fun showScanTaskDetails(list: MutableList<ScanTaskBean>) {
        if (firstPage) {
            if (list.isEmpty()) {
                showEmptyState()
            } else {
                adapter.replaceData(list)
                dismissAll()
            }
        } else {
            adapter.addData(list)
        }
        // A short page ends paging: 13 rows, fewer than 20, turn load-more off until the next
        // refresh turns it back on.
        if (list.size < PAGE_SIZE) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
    }

    override fun onRetry() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun createPresenter(): ChooseFromScanTaskDetailsListPresenter {
        return ChooseFromScanTaskDetailsListPresenter()
    }

    override fun getStatusTargetView(): View {
        return findViewById<RecyclerView>(R.id.recycler_view)
    }

    override fun onResume() {
        super.onResume()
        // The list reloads from page 0 each time the screen comes to the foreground, including the
        // first time it is shown.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }
}
