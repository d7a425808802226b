/*
 * Screen that lists inventory sheets matching a code typed or scanned into the title bar, 20 per
 * page, with pull to refresh and load more. loadPage sets page and isRefresh and then asks the
 * presenter. showInventoryList reads isRefresh to decide whether to replace or append rows, so the
 * flag must be set before each request is sent. A camera scan started with request code 1 fills
 * the search text and reloads. Tapping a row opens InventoryListItemDetailsActivity with that
 * row's inventoryCode.
 */
package com.brilarix.pdascan.dpc.inventory

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.DpcInventoryListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryList
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackageDetailsInfo
import com.brilarix.pdascan.dpc.inventory.contract.InventoryListContract
import com.brilarix.pdascan.dpc.inventory.presetner.InventoryListPresenter
import kotlinx.android.synthetic.main.activity_inventory_list.*

class InventoryListActivity : BaseBroadcastActivity<InventoryListPresenter>(), InventoryListContract.View {

    // 当前页码
    private var page: Int = 0
    private val adapter: DpcInventoryListAdapter by lazy { DpcInventoryListAdapter() }
    // True for a first-page load and false for a load-more; showInventoryList reads it when the
    // response arrives.
    private var isRefresh: Boolean = true

    override fun initView() {
        common_title.setEditTextHint("请扫描或输入盘点单号")
        common_title.editTextView.requestFocus()
    }

    override fun initData() {
        adapter.run {
            openLoadAnimation()
            isFirstOnly(false)
            // If getItem returns null, the details screen is started with a null "data" extra.
            setOnItemClickListener { _, _, position ->
                val item: OutputScanListPackageDetailsInfo? = getItem(position)
                val intent = Intent(this@InventoryListActivity, InventoryListItemDetailsActivity::class.java).apply {
                    putExtra("data", item?.inventoryCode)
                }
                ActivityUtils.startActivity(intent)
            }
        }
        recycler_view.run {
            layoutManager = LinearLayoutManager(this@InventoryListActivity)
            adapter = this@InventoryListActivity.adapter
        }
        smart_refresh.apply {
            setOnRefreshListener {
                loadPage(true)
                // The refresh indicator is closed right after the request is sent, not when
                // showInventoryList runs.
                finishRefresh()
            }
            setOnLoadMoreListener {
                loadPage(false)
                finishLoadMore()
            }
        }
        common_title.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            override fun onRightClick() {
                KeyboardUtils.hideSoftInput(this@InventoryListActivity)
                // autoRefresh fires the refresh listener above, which runs loadPage(true) with the
                // current search text.
                smart_refresh.autoRefresh()
            }


            override fun onCenterClick() {
                val intent = Intent(this@InventoryListActivity, ScanActivity::class.java)
                // Request code 1 is the only code that onActivityResult handles.
                startActivityForResult(intent, 1)
            }

            override fun onSearchTextChanged(text: String?) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The scanned code arrives in the "data" extra; results that are cancelled or have
                // no Intent are ignored.
                val result = data.getStringExtra("data")
                when (requestCode) {
                    1 -> {
                        common_title.setEditText(result)
                        // Selecting the text means the next scan or typed input replaces the old
                        // code instead of appending to it.
                        common_title.editTextView.selectAll();
                        common_title.editTextView.setSelectAllOnFocus(true)
                        loadPage(true)
                    }
                }
            }
        }
    }

    // Pages are counted from 0: a refresh requests page 0, then two load-mores request pages 1 and
    // 2, each with size 20.
    private fun loadPage(refresh: Boolean) {
        isRefresh = refresh
        if (refresh) {
            page = 0
            // Load-more is turned back on because an earlier short page may have turned it off.
            smart_refresh.setEnableLoadMore(true)
        } else {
            page++
        }
        presenter.loadInventoryList(common_title.editText, page, 20)
    }

    override fun getStatusTargetView(): View {
        return recycler_view
    }

    // A retry restarts from the first page.
    override fun onRetry() {
        loadPage(true)
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen, for example back from the details screen, reloads the first
        // page.
        smart_refresh.autoRefresh()
    }

    // On a refresh, an empty or null list shows the empty state and returns; otherwise the rows
    // are replaced. On a load-more, a non-empty page is appended and an empty one leaves the list
    // and load-more as they are.
    override fun showInventoryList(info: DpcInventoryList) {
        common_title.editTextView.requestFocus()
        val list = info.dpcInventoryList
        if (isRefresh) {
            if (list.isNullOrEmpty()) {
                showEmptyState()
                return
            }
            adapter.replaceData(list)
            dismissAll()
        } else {
            if (!list.isNullOrEmpty()) {
                adapter.addData(list)
            }
        }
        // A page with 1 to 19 items is treated as the last one, for example 7 items turns
        // load-more off while 20 items keeps it on; this 20 has to match the page size in
        // loadPage.
        if (!list.isNullOrEmpty() && list.size < 20) {
            smart_refresh.setEnableLoadMore(false)
        }
    }

    override fun createPresenter(): InventoryListPresenter {
        return InventoryListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inventory_list
    }
}
