/*
 * Searches cross-download records by a code typed into the title bar or scanned with the camera,
 * and lists the results 20 per page. Tapping the search button, returning a scan, or resuming the
 * screen calls autoRefresh. Its listener runs loadData(true), which reads the search box into
 * searchText and resets the page, and pull-up fetches later pages with the same searchText. The
 * presenter answers through showCrossList or onCrossListFailed, which use the shared isRefresh
 * flag and page index. A search that finds exactly one record opens its details at once, and
 * tapping any row opens the details for that row.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.CommonAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingListFromCrossContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossListInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossListItemInfo
import com.brilarix.pdascan.module.receivingmanagement.presenter.ReceivingListFromCrossPresenter
import com.hjq.toast.Toaster
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.Serializable

/**
 * 交叉下载
 *
 */
class ReceivingListFromCrossActivity : BaseBroadcastActivity<ReceivingListFromCrossPresenter>(), ReceivingListFromCrossContract.View {

    //当前页码
    private var pageIndex = 0

    //是否是下拉刷新
    private var isRefresh = true

    //本次列表的搜索内容
    private var searchText: String = ""

    /**
     * Created eagerly and bound to the RecyclerView in initPresenter.
     */
    private val mAdapter = CommonAdapter<CrossListItemInfo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_order_picking
    }

    /**
     * The list and its row-click handler are set up here, after the base class has done its
     * presenter setup.
     */
    override fun initPresenter() {
        super.initPresenter()
        findViewById<RecyclerView>(R.id.recyclerView_order_picking).run {
            layoutManager = LinearLayoutManager(this@ReceivingListFromCrossActivity)
            adapter = mAdapter
            mAdapter.openLoadAnimation()
            mAdapter.isFirstOnly(false)
        }
        this?.let { context ->
            //条目点击事件
            mAdapter.setOnItemClickListener { adapter, view, pos ->
                ActivityUtils.startActivity(
                    Intent(context, ReceivingFromCrossDetailsActivity::class.java)
                        .putExtra("data", mAdapter.data[pos] as Serializable)
                )
            }
        }
    }

    /**
     * 初始化 View
     */
    override fun initView() {
        // Gives the search box focus and sets its hint when the screen opens.
        findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).editTextView.requestFocus()
        findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).setEditTextHint(R.string.str_check_taskid_search_hint)
    }

    /**
     * 初始化 Data
     */
    override fun initData() {
        findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            override fun onCenterClick() {
                // Request code 1 matches the only branch handled in onActivityResult.
                startActivityForResult(Intent(this@ReceivingListFromCrossActivity, ScanActivity::class.java), 1)
            }

            override fun onRightClick() {
                // An empty search box shows a toast and sends no request.
                if (findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).editText.isEmpty()) {
                    Toaster.show(getString(R.string.str_search_no_content))
                    return
                }
                // autoRefresh runs the refresh listener, so loadData(true) picks up the text in
                // the box.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).autoRefresh()
            }

            // Typing alone does not search; a search only starts from the button, a scan or a
            // resume.
            override fun onSearchTextChanged(text: String?) {

            }
        })

        //下拉刷新
        findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).run {
            setOnRefreshListener {
                loadData(true)
                // The spinner closes as soon as the request is sent; results arrive later through
                // showCrossList.
                finishRefresh()
            }

            //上拉加载
            setOnLoadMoreListener {
                loadData(false)
                finishLoadMore()
            }
        }
    }

    /**
     * 获取状态作用目标 View
     */
    override fun getStatusTargetView(): View {
        return findViewById<RecyclerView>(R.id.recyclerView_order_picking)
    }

    /**
     * 请求接口的基础数据  刷新店
     *
     * @param isRefresh 是否是刷新
     */
    private fun loadData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (this.isRefresh) {
            // Only a refresh resets the page and reads the box. For example, a refresh reading
            // "A1" requests page 0, and the next pull-up requests page 1 still with "A1".
            pageIndex = 0
            searchText = findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).editText
            findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).setEnableLoadMore(true)
        } else {
            pageIndex++
        }
        // The search box text is read on refresh and kept, so later pages use the same filter.
        presenter.loadCrossList(searchText, pageIndex, 20)
    }

    override fun onRetry() {
        // Retry reloads page 0 directly, without the pull-down animation.
        loadData(true)
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads page 0 with whatever is then in the search box.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).autoRefresh()
    }

    /**
     * 展示交叉下载数据
     * @param  info 交叉下载数据
     */
    override fun showCrossList(info: CrossListInfo) {
        // The box is cleared on every result, while searchText keeps the filter for load-more.
        findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).setEditText("")
        if (this@ReceivingListFromCrossActivity.isRefresh) {
            if (info.list.isEmpty()) {
                if (findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).editText.isEmpty()) {
                    showEmptyState()
                    return
                }
                //手动显示警告弹出框
                showConfirmDialog(getString(R.string.str_load_empty)) {
                    findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).setEditText("")
                    findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).editTextView.requestFocus()
                }
                return
            } else if (info.list.size == 1) {
                // A single match opens its details at once, and the list below is still filled
                // with that one row.
                ActivityUtils.startActivity(
                    Intent(this, ReceivingFromCrossDetailsActivity::class.java)
                        .putExtra("data", info.list[0] as Serializable)
                )
            }
            mAdapter.replaceData(info.list)
            dismissAll()
        } else {
            // Load-more pages are appended to the rows already shown.
            mAdapter.addData(info.list)
        }

        // Fewer than 20 rows marks the last page. For example, 7 rows turns pull-up off until the
        // next refresh.
        if (info.list.size < 20) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).setEnableLoadMore(false)
        }
    }

    /**
     * 加载失败
     */
    override fun onCrossListFailed() {
        findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).setEditText("")
        // A failed load-more takes back its increment so the next pull-up asks for the same page
        // again. For example, if page 2 fails, the index goes back to 1 and the next pull-up
        // requests 2. A failed refresh keeps page 0.
        if (!isRefresh) pageIndex--
        hasData()
    }


    /**
     * 扫码返回的数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans or scans without an intent are ignored.
        if (resultCode == RESULT_OK && data != null) {
            val scanText = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    // The scanned code is placed in the box and selected, with select-on-focus
                    // set, and then autoRefresh searches with it.
                    findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).setEditText(scanText)
                    findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).editTextView.selectAll()
                    findViewById<CommonTitleLayout>(R.id.ct_order_picking_title).editTextView.setSelectAllOnFocus(true)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout_order_picking).autoRefresh()
                }
            }
        }
    }

    /**
     * 实例化 Presenter
     */
    override fun createPresenter() = ReceivingListFromCrossPresenter()
}
