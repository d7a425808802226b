/*
 * Shows a paged, searchable list of wave picking tasks and lets the user open or claim one.
 * Pull-to-refresh, load-more, a scan result and onResume all go through loadData, which asks the
 * presenter for a page of 20. The presenter answers in showWaveList, which replaces or appends
 * rows depending on the isRefresh flag set by the last request. A claim is first sent unconfirmed,
 * and showClaimConfirm repeats it with confirmation.
 */
package com.brilarix.pdascan.module.choose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.MyWavePickerListNewAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.WavePickingNewContract
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import com.brilarix.pdascan.module.choose.presenter.WavePickingNewPresenter
import kotlinx.android.synthetic.main.activity_order_picking.*

/**
 * 波次拣货页面
 */
class WavePickingNewActivity : BaseBroadcastActivity<WavePickingNewPresenter>(), WavePickingNewContract.View {
    // Zero-based page number: a refresh resets it to 0 and each load-more adds 1, so a refresh
    // followed by two load-mores requests pages 0, 1 and 2.
    private var pageIndex = 0
    // Set by every loadData call so that showWaveList knows whether the returned rows replace the
    // list or extend it.
    private var isRefresh = true
    // Captured only on refresh, so load-more pages keep using this keyword after the search box
    // has been cleared.
    private var searchKeyword: String = ""
    private val adapter by lazy {
        MyWavePickerListNewAdapter()
    }
    private lateinit var context: Context

    private lateinit var titleLayout: CommonTitleLayout

    override fun initData() {
        titleLayout.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener{
            override fun onSearchTextChanged(content: String?) {
            }

            override fun onRightClick() {
                //刷新待认拣任务列表
                refreshLayout_order_picking.autoRefresh()
            }

            override fun onCenterClick() {
                //点击扫码，requestCode=1
                startActivityForResult(
                    Intent(
                        this@WavePickingNewActivity,
                        ScanActivity::class.java
                    ), 1
                )
            }

        })
        titleLayout.setOnCommonTitleFilterListener {
            //只有安卓通用版，才可以查看我的波次任务列表
            if (AppManager.getInstance().isGeneralVersion) {
                //点击跳转到我的波次任务列表页面
                ActivityUtils.startActivity(MyWavePickerListNewActivity::class.java)
            }
        }

        recyclerView_order_picking.layoutManager = LinearLayoutManager(this)
        recyclerView_order_picking.adapter = adapter
        //展示加载动画
        adapter.openLoadAnimation()
        //多次执行动画
        adapter.isFirstOnly(false)
        //如果是安卓通用版，则“接单”隐藏
        if (AppManager.getInstance().isGeneralVersion) {
            adapter.hideClaimButton = true
        } else {
            adapter.hideClaimButton = false
        }

        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                openWaveDetails(position)
            }
        // The child click is the claim button; false means not yet confirmed, and showClaimConfirm
        // resends with true.
        adapter.setOnItemChildClickListener { _, _, position ->
            presenter.claimWave(position, adapter.data[position].waveDocId, false)
        }
        //控制“刷新”显示样式
        refreshLayout_order_picking.setOnRefreshListener {
            loadData(true)
            refreshLayout_order_picking.finishRefresh()
        }
        //控制“加载更多”显示样式
        refreshLayout_order_picking.setOnLoadMoreListener {
            loadData(false)
            refreshLayout_order_picking.finishLoadMore()
        }
    }

    override fun initView() {
        super.initView()
        context = this
        // initData uses titleLayout, and the lateinit field throws if this assignment has not run
        // first.
        titleLayout = findViewById(R.id.ct_order_picking_title)
        //默认聚焦到搜索框
        titleLayout.editTextView.requestFocus()
        titleLayout.setEditTextHint(R.string.str_check_taskid_search_hint)
        //只有安卓通用版，才有筛图标显示
        if (AppManager.getInstance().isGeneralVersion) {
            titleLayout.setShowFilter(true)
            titleLayout.setFilterTVContent("我的")
        }
    }


    override fun getLayoutId() = R.layout.activity_order_picking
    /**
     * 按搜索框内容加载列表，每页20条
     */
    private fun loadData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            //刷新到第一页数据
            pageIndex = 0
            //获取输入的搜索关键字
            searchKeyword = ct_order_picking_title.editText
            // Turned back on here because a short page from an earlier search may have switched
            // load-more off.
            refreshLayout_order_picking.setEnableLoadMore(true)
        } else {
            //加载更多
            pageIndex++
        }

        // The page size of 20 must match the end-of-list check in showWaveList.
        presenter.loadWaveList(pageIndex, 20, searchKeyword)
    }

    override fun showWaveList(data: MutableList<WavePickingListItemEntity>) {
        if (isRefresh) {
            // An empty refresh returns early, so the load-more switch and the box clearing below
            // are skipped in this case.
            if (data.isEmpty()) {
                val totalCount = titleLayout.editText
                //如果是未输入单号时，直接刷新
                if (totalCount.isEmpty()) {
                    //显示空白布局
                    showEmptyState()
                //如果是输入后的筛选，需要弹框提示
                } else {
                    showConfirmDialog(getString(R.string.str_load_empty)) {
                        //清除输入框中的内容
                        titleLayout.setEditText("")
                        //自动聚焦到编辑框
                        titleLayout.editTextView.requestFocus()
                    }
                }
                return
            }
            adapter.replaceData(data)
            dismissAll()
            val totalCount = titleLayout.editText
            // A keyword that matches exactly one wave opens its details directly, for example
            // after scanning a wave code.
            if (totalCount.isNotEmpty() && data.size == 1) {
                openWaveDetails(0)
            }
        } else {
            adapter.addData(data)
        }
        // A page with fewer than 20 rows ends the list. For example, 13 rows disables load-more,
        // while exactly 20 keeps it on, so the next request may come back empty and then disable
        // it.
        if (data.size < 20) {
            refreshLayout_order_picking.setEnableLoadMore(false)
        }
        // The box is cleared after every successful load, so the next refresh searches without
        // the previous keyword, while page requests keep the keyword of their refresh.
        titleLayout.setEditText("")
    }

    /*点击进入波次任务拣货页面*/
    override fun openWaveDetails(position: Int) {
        val intent = Intent(context, WavePickingDetailsNewActivity::class.java)
        // Position indexes the adapter's current data, so it must refer to a row that is still in
        // the list.
        ActivityUtils.startActivity(intent.putExtra("data", adapter.data[position]))
    }

    /**
     * 任务已在作业中时，弹框确认是否领取[position]对应的任务
     */
    override fun showClaimConfirm(position: Int) {
        showCustomDialog("该任务已在作业中，是否确认领取？", false, {
            // Resends the same claim with confirmation set to true.
            presenter.claimWave(position, adapter.data[position].waveDocId, true)
        }, null)
    }

    /*显示空白提示界面*/
    override fun getStatusTargetView(): View = recyclerView_order_picking

    override fun createPresenter() = WavePickingNewPresenter()

    override fun onRetry() {
        refreshLayout_order_picking.autoRefresh()
    }

    /**
     * 接收扫码[requestCode = 1]的传值
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results without an intent are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val scanInfo = data.getStringExtra("data")
        when (requestCode) {
            1 -> {
                titleLayout.setEditText(scanInfo)
                //全选搜索框里的内容
                titleLayout.editTextView.selectAll()
                // Makes later focus select the scanned text, so the next scan or typed input
                // replaces it.
                titleLayout.editTextView.setSelectAllOnFocus(true)
                // Refreshing runs loadData(true), which reads the scanned text from the box as the
                // new keyword.
                refreshLayout_order_picking.autoRefresh()
            }
        }
    }

    /**
     * 回到该页面时自动刷新状态
     */
    override fun onResume() {
        super.onResume()
        // Because this runs each time the page becomes visible, including the first time, the list
        // is reloaded after returning from details or a claim.
        refreshLayout_order_picking.autoRefresh()
    }

}
