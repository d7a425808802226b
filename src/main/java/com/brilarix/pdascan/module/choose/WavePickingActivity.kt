/*
 * Shows a paged, searchable list of wave picking tasks and lets the user open or claim one. Every
 * load goes through the SmartRefreshLayout: its refresh and load-more listeners call loadPage,
 * which asks the presenter for a page of 20 rows, and the rows come back in showWaveList. The
 * fields page, searchKey and isRefresh carry state between those two calls, so showWaveList
 * replaces or appends rows according to the flag that loadPage last set. initData uses
 * titleLayout, which initPresenter assigns, so initPresenter has to run first.
 */
package com.brilarix.pdascan.module.choose

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.MyWavePickerListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.WavePickingContract
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity
import com.brilarix.pdascan.module.choose.presenter.WavePickingPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class WavePickingActivity : BaseBroadcastActivity<WavePickingPresenter>(),
    WavePickingContract.View {

    private lateinit var context: Context

    /**
     * Zero-based page index, reset to 0 on refresh and raised by one on each load-more.
     */
    private var page = 0

    /**
     * Search key sent with every page request; it is captured only on refresh, so load-more pages
     * continue the same search.
     */
    private var searchKey = ""

    override fun createPresenter(): WavePickingPresenter = WavePickingPresenter()

    private lateinit var titleLayout: CommonTitleLayout

    private val adapter by lazy {
        MyWavePickerListAdapter()
    }

    /**
     * Set by loadPage before each request and read in showWaveList to choose between replacing and
     * appending rows.
     */
    private var isRefresh: Boolean = true

    override fun getLayoutId() = R.layout.activity_order_picking

    override fun initData() {

        titleLayout.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {

            override fun onRightClick() {
                // autoRefresh fires the refresh listener below, so this reloads page 0 with the
                // current search text.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).autoRefresh()
            }

            // Request code 1 is matched in onActivityResult, which puts the scanned text into the
            // search box.
            override fun onCenterClick() = startActivityForResult(
                Intent(this@WavePickingActivity, ScanActivity::class.java),
                1
            )

            override fun onSearchTextChanged(key: String) = Unit
        })

        // The filter entry only opens the list in the general version, the same condition under
        // which initPresenter shows the filter.
        titleLayout.setOnCommonTitleFilterListener {
            if (AppManager.getInstance().isGeneralVersion()) {
                ActivityUtils.startActivity(MyWavePickerListActivity::class.java)
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView_order_picking).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        adapter.run {

            openLoadAnimation()
            isFirstOnly(false)
            // The claim button is hidden in the general version and shown in every other version.
            if (AppManager.getInstance().isGeneralVersion()) {
                hideClaimButton = true
            } else {
                hideClaimButton = false
            }

            setOnItemClickListener { _, _, position -> openWaveDetails(position) }

            // A child click submits the claim unconfirmed; if the task is already in work,
            // showClaimConfirm repeats the call with confirm set after the user confirms.
            setOnItemChildClickListener { _, _, position ->
                presenter.claimTask(
                    position,
                    adapter.data[position].movedocId.toString(),
                    confirm = false
                )
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).run {

            // finishRefresh runs as soon as loadPage returns, not when showWaveList receives the
            // rows.
            setOnRefreshListener {
                loadPage(true)
                finishRefresh()
            }

            setOnLoadMoreListener {
                loadPage(false)
                finishLoadMore()
            }
        }
    }

    override fun initView() = Unit

    override fun initPresenter() {
        super.initPresenter()
        context = this
        titleLayout = findViewById(R.id.ct_order_picking_title)
        titleLayout.getEditTextView().requestFocus()
        titleLayout.setEditTextHint(R.string.str_check_taskid_search_hint)
        if (AppManager.getInstance().isGeneralVersion()) {
            titleLayout.setShowFilter(true)
            titleLayout.setFilterTVContent("我的")
        }
    }

    override fun onRetry() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).autoRefresh()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Scan results arrive in the "data" extra; cancelled scans and results without an intent
        // are ignored.
        if (resultCode == RESULT_OK && intent != null) {
            val result = intent.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    titleLayout.setEditText(result)
                    titleLayout.getEditTextView().selectAll()
                    // Selecting all the text lets the next typed or scanned value replace the
                    // scanned text instead of being appended to it.
                    titleLayout.getEditTextView().setSelectAllOnFocus(true)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).autoRefresh()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen reloads from page 0, for example after coming back from the
        // details screen.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).autoRefresh()
    }

    private fun loadPage(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 0
            // The current search text becomes the key for this refresh and for every load-more
            // that follows it.
            searchKey = findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).getEditText()
            // Load-more is switched on again because a previous short page may have switched it
            // off.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).setEnableLoadMore(true)
        } else page++
        presenter.loadOrderList(
            page,
            20,
            searchKey
        )
    }

    override fun showWaveList(data: List<OrderPickingEntity.OPListEntity>) {

        if (isRefresh) {
            // An empty refresh leaves the old rows in place and returns before the load-more check
            // and before the search box is cleared. With an empty search box it shows the empty
            // state; otherwise it shows a dialog whose confirm clears the box and focuses it
            // again.
            if (data.isEmpty()) {
                if (titleLayout.getEditText().isEmpty()) showEmptyState()
                else showConfirmDialog(getString(R.string.str_load_empty)) {
                    titleLayout.setEditText("")
                    titleLayout.getEditTextView().requestFocus()
                }
                return
            } else {
                adapter.replaceData(data)
                dismissAll()
                // A search that matches exactly one task opens it directly; for example, a scanned
                // task id that returns a single row jumps to its details.
                if (titleLayout.getEditText().isNotEmpty() && data.size == 1) openWaveDetails(
                    0
                )
            }
        } else adapter.addData(data)

        // A page shorter than 20 rows means there is no more data; for example, 7 rows switch off
        // load-more until the next refresh switches it on again.
        if (data.size < 20)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).setEnableLoadMore(false)

        // The search key is cleared after every successful load, so later refreshes query without
        // it; page loads keep the key of the refresh they continue.
        titleLayout.setEditText("")
    }

    override fun getStatusTargetView(): View =
        findViewById<RecyclerView>(R.id.recyclerView_order_picking)

    /**
     * 任务已在作业中时，确认是否领取
     */
    override fun showClaimConfirm(position: Int) {
        // Confirming repeats the claim for the same position with confirm set to true, after the
        // first attempt found the task already in work.
        showCustomDialog(
            "该任务已在作业中，是否确认领取？",
            false,
            { _ ->
                presenter.claimTask(
                    position,
                    adapter.data[position].movedocId.toString(),
                    confirm = true
                )
            },
            null
        )
    }

    override fun openWaveDetails(position: Int) {
        // Passes the clicked row as the "OPListEntity" extra; position indexes adapter.data, so it
        // must fall inside the list currently shown.
        val intent = Intent(context, WavePickingDetailsActivity::class.java)
        ActivityUtils.startActivity(
            intent.putExtra("OPListEntity", adapter.data[position] as OrderPickingEntity.OPListEntity)
        )
    }

}
