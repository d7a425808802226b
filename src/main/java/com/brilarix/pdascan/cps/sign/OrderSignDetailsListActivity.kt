/*
 * Lists the detail lines of one signing task in pages of 20, filtered by text typed or scanned
 * into the title's search box. Every refresh calls loadData(true), which resets to page 0 and
 * re-enables load-more. A refresh can come from resume, a text change, a retry, a scan result or a
 * pull. Pulling up calls loadData(false) to get the next page. onDetailListLoaded uses the flag
 * stored by the latest request to decide whether to replace the rows or append them. The title's
 * right action confirms abnormal signing, and its reply sets RESULT_OK and finishes, which the
 * calling screen takes as a signal to close too.
 */
package com.brilarix.pdascan.cps.sign

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.OrderSignDetailsListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.cps.sign.contract.OrderSignDetailsListContract
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsEntityFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign
import com.brilarix.pdascan.cps.sign.presenter.OrderSignDetailsListPresenter
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 订单详细列表
 */
class OrderSignDetailsListActivity : BaseBroadcastActivity<OrderSignDetailsListPresenter>(),
    OrderSignDetailsListContract.View {

    /**
     * 任务单ID
     */
    private var keyword: String = ""

    /**
     * 是否刷新
     */
    private var isRefresh: Boolean = true

    /**
     * 当前页码
     */
    private var pageIndex = 0

    /**
     * 适配器
     */
    private val adapter: OrderSignDetailsListAdapter by lazy {
        OrderSignDetailsListAdapter()
    }

    /**
     * 初始化界面
     */
    override fun initView() {
        // keyword holds the task id from the caller's "data" extra, not the search text, and is
        // empty if the extra is absent. It is sent with every list request and with abnormal
        // signing.
        keyword = intent?.getStringExtra("data") ?: ""
        findViewById<CommonTitleLayout>(R.id.common_title).setEditTextHint("商品条码/名称")
        findViewById<CommonTitleLayout>(R.id.common_title).getEditTextView().requestFocus()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        findViewById<CommonTitleLayout>(R.id.common_title).addSearchTextWatcher()
        findViewById<CommonTitleLayout>(R.id.common_title).setRightTVContent("异常签收")
        findViewById<CommonTitleLayout>(R.id.common_title).setOnCommonTitleListener(
            object : CommonTitleLayout.OnCommonTitleListener {
                override fun onSearchTextChanged(keyword: String?) {
                    // The new text is not used directly here. loadData rereads the search field
                    // when it builds the request.
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                }

                override fun onRightClick() {
                    showCustomDialog("确定异常签收？", false, {
                        // Here keyword is the activity's task id field. The listener parameter
                        // with the same name exists only inside onSearchTextChanged.
                        mPresenter.signAbnormal(keyword)
                    }, null)
                }

                override fun onCenterClick() {
                    // Request code 1 matches onActivityResult, which puts the scanned text into
                    // the search box and refreshes the list.
                    startActivityForResult(
                        Intent(
                            this@OrderSignDetailsListActivity,
                            ScanActivity::class.java
                        ),
                        1
                    )
                }
            })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.openLoadAnimation()
        // isFirstOnly(false) lets the load animation play each time a row appears, not only the
        // first time.
        adapter.isFirstOnly(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener { onRefresh(this, it) }
            setOnLoadMoreListener { onLoadMore(this, it) }
        }
    }

    /**
     * 获取加载视图
     */
    override fun getStatusTargetView(): View {
        return findViewById(R.id.recycler_view)
    }

    /**
     * 重试点击事件
     */
    override fun onRetry() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    /**
     * 异常签收结果
     */
    override fun onListSignResult(data: ResultFromOrderSign?) {
        // The reply is not inspected, so any reply finishes the screen with RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * ActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> if (data != null) {
                val value = data.getStringExtra("data")
                when (requestCode) {
                    1 -> findViewById<CommonTitleLayout>(R.id.common_title).apply {
                        setEditText(value)
                        getEditTextView().selectAll()
                        // Selecting all means the next scan or typed text replaces the current
                        // search text.
                        getEditTextView().setSelectAllOnFocus(true)
                        this@OrderSignDetailsListActivity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 当界面重新可见时
     */
    override fun onResume() {
        super.onResume()
        // A refresh runs on every resume, and that includes the first display, so initData starts
        // no separate first load.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    /**
     * 下拉刷新
     */
    private fun onRefresh(
        refreshLayout: SmartRefreshLayout,
        refresh: RefreshLayout
    ) {
        loadData(true)
        // finishRefresh runs straight after the request is sent, not when the data arrives.
        refreshLayout.finishRefresh()
    }

    /**
     * 上拉加载更多
     */
    private fun onLoadMore(
        refreshLayout: SmartRefreshLayout,
        refresh: RefreshLayout
    ) {
        loadData(false)
        refreshLayout.finishLoadMore()
    }

    /**
     * 加载详细列表
     */
    override fun onDetailListLoaded(data: TaskList<OrderDetailsEntityFromOrderSign>) {
        // isRefresh reflects the most recent loadData call, so each reply is routed by the mode of
        // whichever request was made last.
        if (isRefresh) {
            // An empty first page puts focus back on the search box, shows the empty state and
            // returns before the page-size check.
            if (data.list.isEmpty()) {
                findViewById<CommonTitleLayout>(R.id.common_title).getEditTextView().requestFocus()
                showEmptyState()
                return
            } else {
                adapter.replaceData(data.list)
                dismissAll()
            }
        } else {
            adapter.addData(data.list)
        }
        // 20 matches the page size in loadData. For example, a page of 7 rows means there are no
        // more pages, so load-more stays off until a refresh turns it back on. A full last page of
        // 20 leaves load-more enabled.
        if (data.list.size < 20) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
    }

    /**
     * 加载详细列表
     */
    private fun loadData(isRefresh: Boolean) {
        // Stored so that onDetailListLoaded knows whether to replace or append.
        this.isRefresh = isRefresh
        if (isRefresh) {
            pageIndex = 0
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        } else {
            // Pages are zero-based. A refresh asks for page 0, and two load-mores after it ask for
            // pages 1 and 2.
            pageIndex++
        }
        // The search text is read when the request is made, so the results follow whatever is in
        // the box at that moment.
        val searchText = findViewById<CommonTitleLayout>(R.id.common_title)?.getEditText() ?: ""
        mPresenter.loadOrderDetailsList(
            keyword, searchText,
            pageIndex, 20
        )
    }


    override fun createPresenter(): OrderSignDetailsListPresenter {
        return OrderSignDetailsListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_search_list
    }
}
