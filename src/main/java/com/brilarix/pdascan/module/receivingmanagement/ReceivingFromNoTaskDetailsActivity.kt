/*
 * Shows the list of scanned records for receiving without a task, one page of up to 20 rows at a
 * time. The "data" string from the launching intent is the query sent to the presenter for every
 * page. Pull-down and pull-up run loadData, which sets the shared isRefresh flag and page index,
 * and the presenter answers through showNoTaskDetails, which reads that flag to decide whether to
 * replace or append rows. Tapping a row that has an SN code list opens a bottom popup with those
 * codes. Every onResume starts a refresh, so the list reloads whenever the screen comes back.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReceivingFromNoTaskDetailsListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromNoTaskDetailsContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.receivingmanagement.presenter.ReceivingFromNoTaskDetailsPresenter
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 无任务 下的 已扫明细
 *
 */
class ReceivingFromNoTaskDetailsActivity : BaseBroadcastActivity<ReceivingFromNoTaskDetailsPresenter>(), ReceivingFromNoTaskDetailsContract.View {

    //当前页码
    private var pageIndex = 0

    //是否是下拉刷新
    private var isRefresh = true

    //输入的值
    private var input: String = ""

    /**
     * Created lazily on first use; the same instance is bound to the RecyclerView and filled by
     * showNoTaskDetails.
     */
    private val mAdapter: ReceivingFromNoTaskDetailsListAdapter by lazy {
        ReceivingFromNoTaskDetailsListAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_wave_picking_list
    }

    /**
     * 初始化 View
     */
    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), "已扫明细")
        // A missing extra becomes an empty string, which is still sent as the query.
        input = intent?.getStringExtra("data") ?: ""
    }

    /**
     * 初始化 Data
     */
    override fun initData() {
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@ReceivingFromNoTaskDetailsActivity)
            adapter = mAdapter
            mAdapter.openLoadAnimation()
            mAdapter.isFirstOnly(false)
        }
        this?.let { context ->
            //条目点击事件
            mAdapter.setOnItemClickListener { adapter, view, pos ->
                mAdapter.getItem(pos)?.snCodeList?.run {
                    XPopup.Builder(context)
                        .asCustom(ReceivingFromNoTaskDetailsListMoreView(context, mAdapter.getItem(pos)?.itemName, this))
                        .show()
                }
            }
            //下拉刷新
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
                setOnRefreshListener {
                    loadData(true)
                    // The spinner is closed as soon as the request is issued; the rows arrive
                    // later through showNoTaskDetails.
                    finishRefresh()
                }

                //上拉加载
                setOnLoadMoreListener {
                    loadData(false)
                    finishLoadMore()
                }
            }
        }
    }

    /**
     * 获取状态作用目标 View
     */
    override fun getStatusTargetView(): View {
        return findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * 请求接口的基础数据  刷新店
     *
     * @param isRefresh 是否是刷新
     */
    private fun loadData(isRefresh: Boolean) {
        // Stored in the field because showNoTaskDetails reads it when the response comes back.
        this@ReceivingFromNoTaskDetailsActivity.isRefresh = isRefresh
        if (this@ReceivingFromNoTaskDetailsActivity.isRefresh) {
            pageIndex = 0
            // A refresh turns pull-up back on, since an earlier short page may have turned it off.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        } else {
            // For example, after a refresh loads page 0, two pull-ups request pages 1 and 2.
            pageIndex++
        }
        // The page size 20 must match the 20 that showNoTaskDetails uses to detect the last page.
        presenter.loadNoTaskList(input, pageIndex, 20)
    }

    override fun onRetry() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh fires the refresh listener, which calls loadData(true) and resets the page
        // to 0.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * 已扫明细
     *
     * @param data 数据
     */
    override fun showNoTaskDetails(data: List<NoTaskScanReturnBean>) {
        if (this@ReceivingFromNoTaskDetailsActivity.isRefresh) {
            if (data.isEmpty()) {
                // An empty first page shows the empty state and does not change the adapter.
                showEmptyState()
            } else {
                mAdapter.replaceData(data)
                dismissAll()
            }
        } else {
            // Load-more pages are appended without changing the state view.
            mAdapter.addData(data)
        }

        // A page shorter than 20 counts as the last one. For example, 13 rows turns pull-up off
        // until the next refresh. An empty refresh also ends up here.
        if (data.size < 20) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }

    /**
     * 实例化 Presenter
     */
    override fun createPresenter() = ReceivingFromNoTaskDetailsPresenter()
}
