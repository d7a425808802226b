/*
 * Shows the outbound scan list for one delivery date, filtered by the text in et_num and loaded
 * from the presenter 20 rows per page. Pull-down, the Enter key, a picked date and retry all call
 * requestList(true), and pull-up calls requestList(false). That call sets the shared isRefresh and
 * pageIndex fields before it asks the presenter for data. Results come back through
 * showPackageInfo, which reads isRefresh to decide whether to replace the rows or append them.
 * Tapping a row stamps the current deliveryDate onto it and opens OutputScanDriverListActivity
 * with that row.
 */
package com.brilarix.pdascan.dpc.output

import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.TimeUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.OutputScanListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackage
import com.brilarix.pdascan.dpc.output.contract.OutputScanListContract
import com.brilarix.pdascan.dpc.output.presenter.OutputScanListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * description: 出港扫描列表页
 */
class OutputScanListActivity : BaseBroadcastActivity<OutputScanListPresenter>(),
    OutputScanListContract.View {
    //当前页码
    private var pageIndex = 0
    //列表适配器
    private val mAdapter by lazy {
        // Created once on first use, so the RecyclerView and every callback that goes through
        // getAdapter share this one instance.
        OutputScanListAdapter()
    }
    //是否刷新
    private var isRefresh = true
    //默认日期格式
    private val monthDayFormat = SimpleDateFormat("M月dd日", Locale.getDefault())
    //接口参数日期格式
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    //当前查询参数发车日期
    private var deliveryDate: String = TimeUtils.getNowString(dateFormat)

    override fun getLayoutId(): Int {
        return R.layout.activity_dpc_output_scan
    }

    override fun initView() {
        val arrowDrawable = DrawerArrowDrawable(this)
        arrowDrawable.color = Color.WHITE
        // A progress of 1 draws the drawable as an arrow rather than the three-line menu icon.
        arrowDrawable.progress = 1f
        findViewById<ImageView>(R.id.iv_back).run {
            setImageDrawable(arrowDrawable)
            setOnClickListener { onBackClick(it) }
        }

        // Today is shown with a zero-padded day, such as 3月05日, but onDateSet later writes the day
        // without padding, such as 3月5日.
        findViewById<TextView>(R.id.tv_calendar).text = TimeUtils.getNowString(monthDayFormat)
    }

    override fun initData() {
        getAdapter().run {
            openLoadAnimation()
            //条目动画不只在首次显示时播放
            isFirstOnly(false)
            setOnItemClickListener { adapter, view, position ->
                onItemClick(this, adapter, view, position)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@OutputScanListActivity)
            adapter = this@OutputScanListActivity.getAdapter()
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener { refreshLayout ->
                onPullDownRefresh(
                    this,
                    refreshLayout
                )
            }
            setOnLoadMoreListener { refreshLayout ->
                onPullUpLoadMore(
                    this,
                    refreshLayout
                )
            }
        }

        findViewById<TextView>(R.id.tv_calendar).setOnClickListener { onCalendarClick(it) }

        //按下键盘enter（回车键）直接查询接口
        findViewById<EditText>(R.id.et_num).setOnKeyListener(object :
            BaseOnKeyListener() {
            // Enter hides the keyboard and reloads from page 0 with whatever text is in et_num at
            // that moment.
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                KeyboardUtils.hideSoftInput(this@OutputScanListActivity)
                requestList(true)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // autoRefresh fires the refresh listener on every resume, so the list reloads from page 0
        // when the user comes back from the driver list screen.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    /**
     * 点击条目
     */
    private fun onItemClick(
        outputAdapter: OutputScanListAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        outputAdapter.getItem(position)?.let {
            // The row is changed in place before it goes into the Intent, so the next screen
            // receives the date currently selected here and not the one the data was loaded with.
            it.deliveryTime = deliveryDate
        }
        ActivityUtils.startActivity(Intent(this, OutputScanDriverListActivity::class.java).apply {
            putExtra("data", outputAdapter.getItem(position))
        })
    }

    /**
     * 获取列表适配器
     */
    private fun getAdapter(): OutputScanListAdapter {
        return mAdapter
    }

    /**
     * 点击日历icon
     */
    private fun onCalendarClick(view: View) {
        showDatePicker(findViewById(R.id.tv_calendar))
    }

    /**
     * 时间选择器
     */
    private fun showDatePicker(view: TextView) {
        DatePickerDialog.newInstance({ dialog, year, monthOfYear, dayOfMonth ->
            onDateSet(
                view,
                dialog,
                year,
                monthOfYear,
                dayOfMonth
            )
        }).apply {
            // The maximum is today, so future delivery dates cannot be picked.
            setMaxDate(Calendar.getInstance())
        }.let {
            it.show(supportFragmentManager, "Datepickerdialog")
        }
    }

    /**
     * 时间选定回调
     */
    private fun onDateSet(
        tv: TextView,
        view: DatePickerDialog,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        // The picker's month is zero-based, so March arrives as 2 and becomes 3 for both the
        // request date and the label.
        val tvMonth = monthOfYear + 1
        // Zero-padded like the default from dateFormat, so 5 March 2024 is sent as 2024-03-05.
        deliveryDate = "%d-%02d-%02d".format(year, tvMonth, dayOfMonth)
        tv.text = "${tvMonth}月${dayOfMonth}日"

        requestList(true)
    }

    /**
     * 上拉加载
     */
    private fun onPullUpLoadMore(
        refreshView: SmartRefreshLayout,
        refreshLayout: RefreshLayout
    ) {
        requestList(false)
        // The loading indicator is closed as soon as the request is issued, without waiting for
        // showPackageInfo.
        refreshView.finishLoadMore()
    }

    /**
     * 下拉刷新
     */
    private fun onPullDownRefresh(
        refreshView: SmartRefreshLayout,
        refreshLayout: RefreshLayout
    ) {
        requestList(true)
        refreshView.finishRefresh()
    }

    /**
     * 获取列表数据
     */
    private fun requestList(isRefresh: Boolean) {
        // Stored so that showPackageInfo, which runs later, knows whether this response replaces
        // the list or extends it.
        this.isRefresh = isRefresh
        if (isRefresh) {
            pageIndex = 0
            // A refresh turns load-more back on, because the last-page check in showPackageInfo
            // may have turned it off.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        } else {
            // After a refresh at page 0, two pull-ups ask for pages 1 and 2.
            pageIndex += 1
        }

        // The page size passed here must match the 20 in the last-page check in showPackageInfo.
        presenter.loadOutputList(
            deliveryDate,
            findViewById<EditText>(R.id.et_num).text.toString(),
            pageIndex,
            20
        )
    }

    /**
     * 返回
     */
    private fun onBackClick(view: View) {
        this.finish()
    }

    override fun showPackageInfo(packageInfo: OutputScanListPackage) {
        findViewById<EditText>(R.id.et_num).requestFocus()
        // The three summary counters and the empty state are updated only for page 0 responses,
        // and appended pages leave them as they are.
        if (isRefresh) {
            //scanned bills/scanned goods
            findViewById<AppCompatTextView>(R.id.tv_scan_bill_num).text = "${packageInfo.scanBillNum}/${packageInfo.scanGoodsNum}"
            //scanned cars/total cars
            findViewById<AppCompatTextView>(R.id.tv_scan_car_num).text = "${packageInfo.scanCarNum}/${packageInfo.carNum}"
            //total bills/total goods
            findViewById<AppCompatTextView>(R.id.tv_bill_num).text = "${packageInfo.billNum}/${packageInfo.goodsNum}"

            if (packageInfo.deliveryList.isNullOrEmpty()) {
                showEmptyState()
                // Returning here also skips the last-page check, so load-more stays on after an
                // empty refresh.
                return
            }

            getAdapter().replaceData(packageInfo.deliveryList ?: emptyList())

            dismissAll()
        } else {
            if (!packageInfo.deliveryList.isNullOrEmpty())
                getAdapter().addData(packageInfo.deliveryList ?: emptyList())
        }
        //判断是否是最后一页,判断加载更多状态
        if (!packageInfo.deliveryList.isNullOrEmpty() && packageInfo.deliveryList!!.size < 20) {
            // A page with fewer than 20 rows is treated as the last one: 13 rows turns load-more
            // off, but exactly 20 rows or an empty appended page leaves it on.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
    }

    override fun onRetry() {
        // Retry always starts again from the first page.
        requestList(true)
    }

    override fun createPresenter(): OutputScanListPresenter {
        return OutputScanListPresenter()
    }

    override fun getStatusTargetView(): View {
        return findViewById<RecyclerView>(R.id.recycler_view)
    }
}
