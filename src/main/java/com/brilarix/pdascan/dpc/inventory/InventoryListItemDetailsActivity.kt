/*
 * Shows the paged rows of one inventory item, named by the code passed in the "data" extra, and
 * opens the scan screen for that code. Pull-to-refresh, load-more and onResume all go through
 * loadData, which sets the page number and asks the presenter for 20 rows. The presenter's answer
 * comes back through showItemDetails. The isRefresh and pageNo fields carry state from the request
 * to its reply, and isRefresh decides whether the rows replace or extend the adapter's data.
 */
package com.brilarix.pdascan.dpc.inventory

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.InventoryListItemDetailsAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryListItem
import com.brilarix.pdascan.dpc.inventory.contract.InventoryListItemDetailsContract
import com.brilarix.pdascan.dpc.inventory.presetner.InventoryListItemDetailsPresenter
import kotlinx.android.synthetic.main.activity_inventory_list_item_details.*

class InventoryListItemDetailsActivity : BaseBroadcastActivity<InventoryListItemDetailsPresenter>(),
    InventoryListItemDetailsContract.View {

    // Read from the "data" extra in initView. It titles the toolbar, is sent as the inventory code
    // on each request, and is passed on to the scan screen.
    private var itemCode: String? = null
    // Page index sent as start: 0 after a refresh, then 1, 2 and so on with each load-more.
    private var pageNo = 0
    private val adapter by lazy { InventoryListItemDetailsAdapter() }
    // Remembers whether the pending request was a refresh, so showItemDetails knows whether to
    // replace the rows or append them.
    private var isRefresh = true

    override fun initView() {
        itemCode = intent?.getSerializableExtra("data") as String
        setupToolbarWithBack(toolbar, itemCode)
    }

    override fun initData() {
        adapter.apply {
            openLoadAnimation()
            isFirstOnly(false)
        }
        recycler_view.run {
            layoutManager = LinearLayoutManager(this@InventoryListItemDetailsActivity)
            adapter = this@InventoryListItemDetailsActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Show the scan button only while the list is not scrolling
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fab.show()
                    } else fab.hide()
                }
            })
        }

        refresh_layout.run {
            // Each refresh-layout callback asks for its page and then finishes the pull on the
            // layout.
            setOnRefreshListener {
                loadData(true)
                finishRefresh()
            }
            setOnLoadMoreListener {
                loadData(false)
                finishLoadMore()
            }
        }
        // When the scan screen closes, onResume reloads this list.
        fab.setOnClickListener {
            ActivityUtils.startActivity(
                Intent(
                    this, DpcInventoryScanActivity::class.java
                ).putExtra("data", itemCode)
            )
        }
    }

    override fun onRetry() {
        loadData(true)
    }

    // Refreshing goes back to page 0 and enables load-more again, so paging can resume after a
    // short last page.
    private fun loadData(refresh: Boolean) {
        isRefresh = refresh
        if (refresh) {
            pageNo = 0
            refresh_layout.setEnableLoadMore(true)
        } else pageNo++

        mPresenter.loadItemDetails(itemCode, pageNo, 20)
    }

    override fun showItemDetails(info: DpcInventoryListItem) {
        val list = info.dpcInventoryList
        // An empty first page shows the empty state, while an empty later page changes nothing.
        if (isRefresh) {
            if (list == null || list.isEmpty()) {
                showEmptyState()
            } else {
                adapter.replaceData(info.dpcInventoryList)
                dismissAll()
            }
        } else {
            if (list != null && list.isNotEmpty()) adapter.addData(info.dpcInventoryList)
        }

        // A page shorter than the page size is the last one
        if (list != null && list.isNotEmpty() && info.dpcInventoryList.size < 20) {
            // Example: a reply of 7 rows turns load-more off, while a reply of exactly 20 leaves
            // it on. This 20 must match the limit passed in loadData.
            refresh_layout.setEnableLoadMore(false)
        }
    }

    override fun createPresenter(): InventoryListItemDetailsPresenter {
        return InventoryListItemDetailsPresenter()
    }

    override fun getStatusTargetView() = recycler_view

    override fun getLayoutId(): Int = R.layout.activity_inventory_list_item_details

    override fun onResume() {
        super.onResume()
        // Starts a refresh pull, so the list reloads from page 0 each time the screen resumes.
        refresh_layout.autoRefresh()
    }
}
