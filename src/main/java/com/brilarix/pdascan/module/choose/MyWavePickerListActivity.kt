/*
 * A paged list of the user's wave picking tasks, loaded 20 at a time through a pull-to-refresh
 * layout. A refresh from a pull, onResume or onRetry restarts at page 0, while load-more advances
 * pageIndex. showWavePickingList then replaces or appends rows according to the firstPage flag set
 * by loadData. Tapping a row opens WavePickingDetailsActivity with that row's entity. Tapping a
 * child view asks the presenter to cancel the claim, passing the row's movedocId and position.
 * removeItem drops a single row and falls back to the empty state when none are left.
 */
package com.brilarix.pdascan.module.choose

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.MyWavePickerListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.MyWavePickerListContract
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity
import com.brilarix.pdascan.module.choose.presenter.MyWavePickerListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 我的任务
 */
class MyWavePickerListActivity : BaseBroadcastActivity<MyWavePickerListPresenter>(),
    MyWavePickerListContract.View {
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

    /**
     * ListAdapter
     */
    private val adapter: MyWavePickerListAdapter by lazy { MyWavePickerListAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_wave_picking_list
    }

    override fun initView() {
        setupToolbarWithBack(findViewById(com.brilarix.pdascan.R.id.toolbar), "我的任务")
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@MyWavePickerListActivity)
            adapter = this@MyWavePickerListActivity.adapter
        }
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)
        adapter.claimed = false
        // The row entity is passed under the key "OPListEntity" for the details screen to read.
        adapter.setOnItemClickListener { _, _, position ->
            //跳转明细
            ActivityUtils.startActivity(
                Intent(
                    this@MyWavePickerListActivity,
                    WavePickingDetailsActivity::class.java
                ).putExtra(
                    "OPListEntity",
                    this@MyWavePickerListActivity.adapter.data[position] as OrderPickingEntity.OPListEntity
                )
            )
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // The position goes to the presenter along with the id and matches the index that
            // removeItem takes.
            presenter.cancelClaim(item?.movedocId.toString(), position)
        }

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.run {
            // Because loadData returns Unit, finishRefresh and finishLoadMore here run on the
            // refresh layout right after the request is sent.
            setOnRefreshListener { loadData(true).apply { finishRefresh() } }
            setOnLoadMoreListener { loadData(false).apply { finishLoadMore() } }
        }
    }

    override fun onRetry() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * 加载数据
     *
     * @param isFirstPage 是否是第一页
     */
    private fun loadData(isFirstPage: Boolean) {
        // The flag is set for each request and read when the page arrives, to choose between
        // replacing and appending.
        firstPage = isFirstPage
        if (isFirstPage) {
            pageIndex = 0
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        } else {
            pageIndex++
        }
        // For example, a refresh asks for page 0 with a size of 20, and a load-more after it asks
        // for page 1.
        presenter.loadOrderPickingList(pageIndex, PAGE_SIZE)
    }

    override fun showWavePickingList(data: List<OrderPickingEntity.OPListEntity>) {
        if (firstPage) {
            if (data.isEmpty()) {
                showEmptyState()
            } else {
                adapter.replaceData(data)
                dismissAll()
            }
        } else {
            adapter.addData(data)
        }
        // A page shorter than 20 rows, even an empty one, disables load-more until the next
        // refresh.
        if (data.size < PAGE_SIZE) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }

    override fun removeItem(position: Int) {
        adapter.remove(position)
        // This is checked after the removal, so removing the last row switches the screen to the
        // empty state.
        if (adapter.data.isEmpty()) {
            showEmptyState()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads from page 0 on every return to this screen, so it shows changes made
        // while the screen was in the background.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun createPresenter(): MyWavePickerListPresenter {
        return MyWavePickerListPresenter()
    }

    override fun getStatusTargetView(): View {
        return  findViewById<RecyclerView>(R.id.recyclerView)
    }

}
