/*
 * Shows paged rows of package counts per consignee for one ship date and route, 20 rows per page,
 * with pull-to-refresh and load-more. loadData records isRefresh and pageIndex before calling the
 * presenter. showPackageList reads isRefresh when the result arrives, then either replaces or
 * appends rows, and it turns load-more off on a short page. shipDate starts one day back and
 * changes through the date picker. Tapping a row with packages asks the presenter for details,
 * which return through showPackageDetails as a bottom popup.
 */
package com.brilarix.pdascan.dpc.distribution

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.TimeUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.DistributionFromScanListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.distribution.contract.DistributionFromScanListContract
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageDetailsInfo
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageInfoListBean
import com.brilarix.pdascan.dpc.distribution.presenter.DistributionFromScanListPresenter
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.activity_distribution_from_scan_list.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DistributionFromScanListActivity : BaseBroadcastActivity<DistributionFromScanListPresenter>(),
    DistributionFromScanListContract.View {

    private val mAdapter by lazy { DistributionFromScanListAdapter() }

    override fun getStatusTargetView(): View = recycler_view

    // 是否是刷新操作
    private var isRefresh = true

    /**
     * Zero-based page sent to the presenter. It is reset to 0 on refresh and incremented before
     * each load-more, e.g. a refresh followed by two load-mores requests pages 0, 1 and 2.
     */
    private var pageIndex = 0

    /**
     * dayFormat drives the short label in tv_calendar; dateFormat gives the shipDate string sent
     * with every request.
     */
    private val dayFormat = SimpleDateFormat("M月dd日", Locale.getDefault())

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private var shipDate: String = TimeUtils.getNowString(dateFormat)

    override fun createPresenter(): DistributionFromScanListPresenter = DistributionFromScanListPresenter()

    override fun getLayoutId(): Int = R.layout.activity_distribution_from_scan_list

    /************************************* 视图与数据的初始化 ************************************/

    override fun initView() {
        // action bar
        val drawerArrowDrawable = DrawerArrowDrawable(this)
        // -1 is opaque white as an ARGB int, and progress 1.0 draws the drawable as a back arrow.
        drawerArrowDrawable.color = -1
        drawerArrowDrawable.progress = 1.0f
        iv_back.setImageDrawable(drawerArrowDrawable)

        // 返回
        iv_back.setOnClickListener { finish() }

        // 日期，默认前一天（86400000 为一天的毫秒数）
        tv_calendar.text = TimeUtils.getNowString(dayFormat)
        // The label and shipDate are shifted separately from today's value, so both end one day
        // back and must be kept in step.
        tv_calendar.text = TimeUtils.getString(
            tv_calendar.text.toString(),
            dayFormat,
            -1L,
            86400000
        )
        shipDate = TimeUtils.getString(shipDate, dateFormat, -1L, 86400000)
    }

    override fun initData() {
        mAdapter.openLoadAnimation()
        mAdapter.isFirstOnly(false)
        mAdapter.setOnItemClickListener { _, _, position ->
            if (!TextUtils.equals(mAdapter.getItem(position)?.totalPackageNum, "0")) {
                // 加载包裹明细
                val item = mAdapter.getItem(position)
                val jsonObject = JsonObject().also { json ->
                    json.addProperty("shipTime", shipDate)
                    // The route is read at tap time. It can differ from the route used for the
                    // list if the field was edited without pressing Enter.
                    json.addProperty("customerRoute", et_route.text.toString())
                    json.addProperty("consigneeName", item?.consigneeName)
                    json.addProperty("consigneeMobile", item?.consigneeMobile)
                    json.addProperty("consigneeAddress", item?.consigneeAddress)
                }
                // The name also titles the popup, and is empty when the row has no item.
                val name = item?.consigneeName ?: ""
                presenter.loadPackageList(name, jsonObject)
            }
        }

        recycler_view.apply {
            layoutManager = LinearLayoutManager(this@DistributionFromScanListActivity)
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The scan button hides while the list moves and returns once scrolling stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fab_scan.show()
                    } else {
                        fab_scan.hide()
                    }
                }
            })
        }

        // 刷新、加载更多
        refresh_layout.apply {
            // 刷新
            setOnRefreshListener {
                loadData(true)
                // finishRefresh runs right after the request is issued, not from the result
                // callback.
                finishRefresh()
            }

            // 加载更多
            setOnLoadMoreListener {
                loadData(false)
                finishLoadMore()
            }
        }

        // 日期
        tv_calendar.setOnClickListener {
            showDatePicker(tv_calendar)
        }

        // 路由
        et_route.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(
                v: View?,
                keyCode: Int,
                event: KeyEvent
            ) {
                KeyboardUtils.hideSoftInput(this@DistributionFromScanListActivity)
                // Enter on the route field reloads from page 0 with the new route.
                loadData(true)
            }
        })

        // 扫描
        fab_scan.setOnClickListener {
            ActivityUtils.startActivity(
                DistributionFromScanActivity::class.java
            )
        }
    }

    /**
     * 加载数据
     * @param refresh 是否刷新
     */
    private fun loadData(refresh: Boolean) {
        // Stored for showPackageList, which runs when the result arrives and needs it to choose
        // between replacing and appending.
        isRefresh = refresh
        if (refresh) {
            pageIndex = 0

            // Re-enabled because a short page turns load-more off in showPackageList.
            refresh_layout.setEnableLoadMore(true)
        } else {
            pageIndex++
        }

        // The page size 20 must match the last-page check in showPackageList.
        presenter.loadPackageInfoList(
            shipDate,
            et_route.text.toString(),
            pageIndex,
            20
        )
    }

    /**
     * 展示日期弹框
     * @param tv TextView
     */
    private fun showDatePicker(tv: TextView) {
        val dpd = DatePickerDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                val month = monthOfYear + 1
                // Zero-padded like the yyyy-MM-dd default, e.g. 2 March gives "yyyy-03-02".
                shipDate = "%d-%02d-%02d".format(year, month, dayOfMonth)

                // The label is not zero-padded, so 2 March shows as 3月2日, while the initial
                // dayFormat label shows 3月02日.
                tv.text = "$month" + "月" + "$dayOfMonth" + "日"

                loadData(true)
            },
        )
        dpd.setMaxDate(Calendar.getInstance())
        dpd.show(supportFragmentManager, "Datepickerdialog")
    }

    /************************************* 视图与数据的初始化 ************************************/

    /************************************* 展示数据 *************************************/

    override fun showPackageList(info: PackageInfoListBean) {
        et_route.requestFocus()
        tv_actual_count.text = "${info.waybillNum}/${info.packageNum}"
        tv_expect_count.text = "${info.expectWaybillNum}/${info.expectPackageNum}"

        if (isRefresh) {
            // 为空
            if (info.pdaNumDetailEntityList.isNullOrEmpty()) {
                // An empty first page shows the empty state and returns before the page-size
                // check, so load-more stays enabled.
                showEmptyState()
                return
            } else {
                mAdapter.replaceData(info.pdaNumDetailEntityList)
                dismissAll()
            }
        } else {
            // A null list on load-more appends nothing and then counts as size 0 below.
            info.pdaNumDetailEntityList?.let { it1 -> mAdapter.addData(it1) }
        }

        // Fewer than 20 rows marks the last page, e.g. 13 rows disables load-more. Exactly 20
        // keeps it on, even if the next page is empty.
        if ((info.pdaNumDetailEntityList?.size ?: 0) < 20) {
            refresh_layout.setEnableLoadMore(false)
        }
    }

    override fun showPackageDetails(
        consigneeName: String,
        data: List<PackageDetailsInfo>
    ) {
        // An empty detail list opens no popup.
        if (data.isNotEmpty()) {
            XPopup.Builder(this)
                .asCustom(DistributionFromScanListMoreView(this, consigneeName, data))
                .show()
        }
    }

    override fun onRetry() {
        loadData(true)
    }

    override fun onResume() {
        super.onResume()
        // Asks the refresh layout to refresh on every resume, including the first and each return
        // from the scan screen.
        refresh_layout.autoRefresh()
    }
}
