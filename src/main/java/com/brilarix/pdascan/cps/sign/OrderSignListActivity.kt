/*
 * Shows a paged, searchable list of order-sign tasks and opens a details screen for a chosen
 * entry. The pull-to-refresh layout drives loading. Its refresh and load-more listeners call
 * loadData, which sets the page and keyword and asks the presenter for 20 items. The presenter
 * answers through onTaskListLoaded, which replaces or appends adapter data depending on the
 * refreshing flag. The search text comes from the title bar's field, either typed and confirmed
 * with the right button or filled in from a scan result.
 */
package com.brilarix.pdascan.cps.sign

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.OrderSignListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.cps.sign.contract.OrderSignListContract
import com.brilarix.pdascan.cps.sign.model.bean.TaskListInfoFromOrderSign
import com.brilarix.pdascan.cps.sign.presenter.OrderSignListPresenter
import com.brilarix.pdascan.module.personalcenter.PersonalCenterActivity
import com.brilarix.pdascan.module.review.model.bean.TaskList
import kotlinx.android.synthetic.main.activity_order_sign_list.*

class OrderSignListActivity : BaseBroadcastActivity<OrderSignListPresenter>(), OrderSignListContract.View {
    // Zero-based page number; reset to 0 on refresh and raised by one for each load-more request.
    private var pageIndex = 0
    // Set before each query and read when the response arrives, to choose between replacing the
    // list and appending to it.
    private var refreshing = true
    // Keyword taken at the last refresh, so further pages query with the same search.
    private var keyword: String? = null
    // Created on first use, so initData and the load callbacks share one adapter instance.
    private val adapterLazy = lazy { OrderSignListAdapter() }

    // A refresh restarts at page 0, captures the field text as the keyword and re-enables
    // load-more. Otherwise the next page is requested with the keyword captured earlier.
    private fun loadData(refresh: Boolean) {
        refreshing = refresh
        if (refreshing) {
            pageIndex = 0
            keyword = common_title_layout?.editText
            refresh_layout.setEnableLoadMore(true)
        } else {
            pageIndex++
        }
        presenter?.run {
            // The page size 20 must match the size check in onTaskListLoaded, which treats a
            // shorter page as the last one.
            loadTaskList(keyword, pageIndex, 20)
        }
    }

    private fun getListAdapter() = adapterLazy.value

    override fun initView() {

        common_title_layout.setBackButtonVisibility(View.INVISIBLE)
        common_title_layout.setEditTextHint("门店单号/运单号")
        common_title_layout.editTextView.requestFocus()
    }

    override fun initData() {
        iv_personal_center.setOnClickListener { ActivityUtils.startActivity(PersonalCenterActivity::class.java) }
        common_title_layout.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            override fun onRightClick() {
                // An empty field is rejected with a warning, so the right button never starts a
                // search without text.
                if (common_title_layout.editText.isEmpty()) {
                    showWarning(getString(R.string.str_search_no_content))
                    return
                }
                refresh_layout.autoRefresh()
            }

            override fun onSearchTextChanged(keyword: String) {
            }

            override fun onCenterClick() {
                // Request code 0x01 is the one onActivityResult handles by searching with the
                // scanned text.
                startActivityForResult(Intent(this@OrderSignListActivity, ScanActivity::class.java), 0x01)
            }

        })
        recycler_view.layoutManager = LinearLayoutManager(this)

        recycler_view.adapter = getListAdapter()
        getListAdapter().run {
            openLoadAnimation()
            isFirstOnly(false)
            // The tapped item is passed under the "data" extra, the same key used when a single
            // search hit opens the details directly.
            setOnItemClickListener { _, _, position ->
                startActivity(Intent(this@OrderSignListActivity, OrderSignDetailsActivity::class.java)
                        .putExtra("data", getItem(position)))
            }
        }
        refresh_layout.run {
            setOnRefreshListener {
                loadData(true)
                refresh_layout.finishRefresh()
            }
            setOnLoadMoreListener {
                loadData(false)
                refresh_layout.finishLoadMore()
            }
        }
        // Starts the first load as soon as the views are wired.
        refresh_layout.autoRefresh()


    }

    // Handles one page from the presenter. On a refresh an empty page shows the empty state, or a
    // dialog when a keyword was used. A single hit for a keyword also opens its details.
    override fun onTaskListLoaded(info: TaskList<TaskListInfoFromOrderSign>) {
        if (refreshing) {
            if (info.list.isEmpty()) {
                if (common_title_layout.editText.isEmpty()) {
                    showEmptyState()
                } else {
                    showConfirmDialog(getString(R.string.str_load_empty)) {
                        common_title_layout.editText = ""
                        common_title_layout.editTextView.requestFocus()
                    }
                }
                // Returning here skips the load-more check and the clearing of the field below;
                // the callback given to the dialog is what clears it.
                return
            }
            if (common_title_layout.editText.isNotEmpty() && info.list.size == 1) {
                startActivity(Intent(this@OrderSignListActivity, OrderSignDetailsActivity::class.java)
                        .putExtra("data", info.list[0]))
            }

            getListAdapter().replaceData(info.list)
            dismissAll()
        } else {
            getListAdapter().addData(info.list)
        }
        // Example: with 45 matches, pages 0 and 1 bring 20 each and page 2 brings 5, which turns
        // load-more off. If the last page holds exactly 20, load-more stays on until the following
        // empty page turns it off.
        if (info.list.size < 20) {
            refresh_layout.setEnableLoadMore(false)
        }
        // The keyword is cleared after each load, so later refreshes query without it; further
        // pages reuse the keyword of their refresh.
        common_title_layout.editText = ""
    }

    // Restarts from page 0 using whatever text the field holds now.
    override fun onRetry() {
        loadData(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The scanned value is read from the "data" extra and may be null.
            val result = data?.getStringExtra("data")
            when (requestCode) {
                0x01 -> {
                    common_title_layout.editText = result
                    common_title_layout.editTextView.selectAll()
                    // The scanned text is selected, so typing replaces it.
                    common_title_layout.editTextView.setSelectAllOnFocus(true)
                    refresh_layout.autoRefresh()
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 0 each time the activity resumes, including after returning from the
        // details screen.
        refresh_layout.autoRefresh()
    }


    override fun getStatusTargetView() = recycler_view

    override fun createPresenter() = OrderSignListPresenter()

    override fun getLayoutId() = R.layout.activity_order_sign_list
}
