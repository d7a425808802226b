/*
 * Lists return package details page by page, filtered by the text in the title bar's search field.
 * Search, scan results, retry and onResume all call autoRefresh, and the refresh listener then
 * calls loadData(true) to restart at page 0. Pulling up calls loadData(false) to fetch the next
 * page. The isRefreshing flag set in loadData tells showDetailsList whether to replace the
 * adapter's items or append to them, so each answer is handled in the mode of the most recent load
 * call.
 */
package com.brilarix.pdascan.module.return_pack

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReturnPackageDetailsListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.return_pack.contract.ReturnPackageDetailsContract
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsListItem
import com.brilarix.pdascan.module.return_pack.presenter.ReturnPackageDetailsPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ReturnPackageDetailsListActivity : BaseBroadcastActivity<ReturnPackageDetailsPresenter>(), ReturnPackageDetailsContract.View {

    // 页码
    private var pageIndex = 0
    // 是否刷新
    private var isRefreshing = true

    private val mAdapter by lazy { ReturnPackageDetailsListAdapter() }

    private fun loadData(isRefresh: Boolean) {
        // The mode is stored for showDetailsList. Load-more is switched back on for a refresh
        // because a short page earlier may have turned it off.
        isRefreshing = isRefresh
        if (isRefresh) {
            pageIndex = 0
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        } else pageIndex++

        presenter.loadDetails(findViewById<CommonTitleLayout>(R.id.common_title_layout)?.editText, pageIndex, PAGE_SIZE)
    }

    override fun showDetailsList(data: List<ReturnPackageDetailsListItem>) {
        // On refresh, an empty result shows the empty state and returns before the short-page
        // check, while a non-empty first page replaces the list. With PAGE_SIZE 20, a first page
        // of 20 keeps load-more on; a next page of 7 is appended and turns load-more off, since
        // fewer than 20 rows means there is no further page.
        if (isRefreshing) {
            if (data.isEmpty()) {
                findViewById<CommonTitleLayout>(R.id.common_title_layout).editTextView.requestFocus()
                showEmptyState()
                return
            }

            mAdapter.replaceData(data)
            dismissAll()
        } else mAdapter.addData(data)
        if (data.size < PAGE_SIZE) findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
    }

    override fun initView() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).apply {
            setEditTextHint("\u8bf7\u8f93\u5165\u7ebf\u8def\u540d\u79f0")
            editTextView.requestFocus()
        }

    }

    override fun initData() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).apply {
            addSearchTextWatcher()
            setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {

                // An empty search field is refused with a warning; otherwise the refresh re-reads
                // the field text inside loadData.
                override fun onRightClick() {
                    if (editText.isEmpty()) {
                        showWarning(getString(R.string.str_search_no_content))
                        return
                    }

                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                }

                override fun onCenterClick() {
                    // Request code 1 here is the one onActivityResult checks before taking the
                    // scanned text.
                    this@ReturnPackageDetailsListActivity.startActivityForResult(
                        Intent(this@ReturnPackageDetailsListActivity, ScanActivity::class.java), 1)
                }

                override fun onSearchTextChanged(s: String?) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                }
            })
        }

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ReturnPackageDetailsListActivity)
            adapter = mAdapter
        }.run {
            // isFirstOnly(false) lets the load animation play for items each time they appear, not
            // only the first time.
            mAdapter.apply {
                openLoadAnimation()
                isFirstOnly(false)
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // The refresh and load-more indicators are closed as soon as loadData returns.
            setOnRefreshListener { refreshLayout ->
                loadData(true)
                finishRefresh()
            }
            setOnLoadMoreListener { refreshLayout ->
                loadData(false)
                finishLoadMore()
            }
        }
    }

    override fun getStatusTargetView(): View = findViewById<RecyclerView>(R.id.recycler_view)

    override fun onRetry() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val code: String? = data.getStringExtra("data")
            // The scanned code becomes the search text, fully selected so that the next scan or
            // typing replaces it, and the list reloads from page 0.
            if (requestCode == 1) {
                findViewById<CommonTitleLayout>(R.id.common_title_layout).apply {
                    setEditText(code)
                    editTextView.selectAll()
                    editTextView.setSelectAllOnFocus(true)
                }
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        }
    }

    /**
     * This also runs on first display. Since onResume follows onActivityResult, a returning scan
     * calls autoRefresh from both places.
     */
    override fun onResume() {
        super.onResume()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun createPresenter(): ReturnPackageDetailsPresenter = ReturnPackageDetailsPresenter()

    override fun getLayoutId(): Int = R.layout.activity_return_package_details_list

    companion object {
        // 每页条数
        private const val PAGE_SIZE = 20
    }
}
