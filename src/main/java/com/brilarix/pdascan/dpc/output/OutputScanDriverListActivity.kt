/*
 * Shows one driver's paged delivery list with scan totals, and opens the single-package scan
 * screen for that driver. Pages are requested through loadData, which records pageIndex and
 * isRefresh so that showDeliveryDetails knows whether a response replaces the list and header or
 * appends to the list. Every time the screen resumes it refreshes from page 0, so returning from
 * the scan screen reloads the counts.
 */
package com.brilarix.pdascan.dpc.output

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.OutputScanDriverListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.distribution.model.bean.DeliveryDetailList
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackageDetailsInfo
import com.brilarix.pdascan.dpc.output.contract.OutputScanDriverListContract
import com.brilarix.pdascan.dpc.output.presenter.OutputScanDriverListPresenter
import kotlinx.android.synthetic.main.activity_output_scan_driver_list.*

/**
 * <Pre>
 * @desc 描述:  司机扫描——集体
*</Pre> */
class OutputScanDriverListActivity : BaseBroadcastActivity<OutputScanDriverListPresenter>(), OutputScanDriverListContract.View {

    override fun getLayoutId(): Int = R.layout.activity_output_scan_driver_list

    // Zero-based page number sent with each request; it is reset to 0 on refresh and increased by
    // one for each load-more.
    private var pageIndex = 0

    private val mAdapter by lazy { OutputScanDriverListAdapter()  }

    // Mode of the latest request, read when its response arrives in showDeliveryDetails.
    private var isRefresh = true

    private var driverInfo : OutputScanListPackageDetailsInfo? = null

    override fun initView() {
        setupToolbarWithBack(toolbar,"出库扫描")
        driverInfo = intent?.getSerializableExtra("data") as OutputScanListPackageDetailsInfo
    }
    override fun initData() {
        mAdapter.run {
            openLoadAnimation()
            isFirstOnly(false)
        }
        recycler_view.run {
            layoutManager = LinearLayoutManager(this@OutputScanDriverListActivity)
            adapter = mAdapter
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The button is hidden while the list moves and shown again once scrolling
                    // stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fab_orientation.show()
                    } else {
                        fab_orientation.hide()
                    }
                }
            })
        }
        srl_refresh.run {
            // The indicator is closed right after the request is sent, not when its response
            // arrives.
            this.setOnRefreshListener { loadData(true)
                this.finishRefresh()
            }
            setOnLoadMoreListener { loadData(false)
                this.finishLoadMore() }
        }
        fab_orientation.setOnClickListener {
            ActivityUtils.startActivity(Intent(this@OutputScanDriverListActivity, OutputScanDriverActivity::class.java).putExtra("data",driverInfo))
        }
    }

    override fun onRetry() {
        loadData(true)
    }

    override fun getStatusTargetView() = recycler_view

    private fun loadData(isRefresh : Boolean){
        this.isRefresh = isRefresh
        if (isRefresh){
            pageIndex = 0
            // Load-more is switched back on here because a short last page may have turned it off.
            srl_refresh.setEnableLoadMore(true)
        }else{
            pageIndex ++
        }
        // Page size is fixed at 20, matching the short-page check in showDeliveryDetails.
        presenter.loadDriverList(driverInfo?.driverName,driverInfo?.vehiclePlate,driverInfo?.deliveryTime,pageIndex, 20)
    }

    override fun showDeliveryDetails(info: DeliveryDetailList) {
        if (isRefresh) {
            tv_driver_name.text = info.driverName
            tv_scan_bag_goods.text = "${info.scanBillNum}/${info.scanGoodsNum}"
            tv_to_scan.text = "${info.billNum}/${info.goodsNum}"
            // A null or empty first page shows the empty state, while the header counts above are
            // still updated.
            if (null==info.deliveryDetailList || info.deliveryDetailList.isEmpty()) {
                showEmptyState()
            } else {
                mAdapter.replaceData(info.deliveryDetailList)
                dismissAll()
            }
        }else{
            if (null!=info.deliveryDetailList&&info.deliveryDetailList.isNotEmpty()){
                mAdapter.addData(info.deliveryDetailList)
            }
        }
        // A non-empty page with fewer than 20 items is treated as the last one; for example, 7
        // items after two full pages stops further loading, while a page of exactly 20 keeps
        // load-more on.
        if (null!=info.deliveryDetailList&&info.deliveryDetailList.isNotEmpty()&&info.deliveryDetailList.size<20) {
            srl_refresh.setEnableLoadMore(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh triggers the refresh listener set in initData, which calls loadData(true).
        srl_refresh.autoRefresh()
    }

    override fun createPresenter(): OutputScanDriverListPresenter= OutputScanDriverListPresenter()
}
