/*
 * Shows a paged list of goods for the document code passed in the intent extra "data", loaded
 * through the presenter in pages of 20. Each resume starts the refresh layout's auto-refresh,
 * whose listener calls loadList(true), and reaching the list end calls loadList(false). The
 * presenter's answer comes back through showGoodsList, which replaces or appends rows depending on
 * the isRefresh flag that the last loadList set. The search filter comes from the title bar edit
 * box, either typed or filled in from a scan result under request code 1. Tapping a row opens
 * ManageSnActivity with type 1 only when the app manager reports the appliance version.
 */
package com.brilarix.pdascan.module.common

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.CommonGoodsListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.common.contract.CommonGoodsListContract
import com.brilarix.pdascan.module.common.model.bean.CommonGoodsListItem
import com.brilarix.pdascan.module.common.presenter.CommonGoodsListPresenter
import com.hjq.toast.Toaster

import kotlinx.android.synthetic.main.activity_review_from_ship.*

/**
 * 通用预览货物信息列表
 *
 */
class CommonGoodsListActivity : BaseBroadcastActivity<CommonGoodsListPresenter>(),
    CommonGoodsListContract.View {
    // 分页索引
    private var pageIndex: Int = 0
    // 单据号
    private var docCode: String? = null

    private val adapter by lazy { CommonGoodsListAdapter() }

    // Written by every loadList call and read when the response reaches showGoodsList, so it
    // decides whether the rows are replaced or appended.
    private var isRefresh = true

    // 当前分页使用的搜索条件
    private var searchKey = ""

    override fun getLayoutId(): Int = R.layout.activity_review_from_ship

    override fun getStatusTargetView(): View = recycler_view

    override fun createPresenter(): CommonGoodsListPresenter = CommonGoodsListPresenter()

    // Every return to this screen, including from the scanner or ManageSnActivity, reloads from
    // page 0.
    override fun onResume() {
        super.onResume()
        refresh_layout.autoRefresh()
    }

    override fun initView() {
        common_title_layout.setEditTextHint(R.string.str_re_hint_detailed_et)
        // May be null when the extra is absent; it is passed on unchanged to the presenter and to
        // ManageSnActivity.
        docCode = intent?.getStringExtra("data")
    }

    override fun initData() {
        common_title_layout.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            // A blank box only shows a toast; otherwise the refresh reads the box text in loadList
            // and uses it as the filter.
            override fun onRightClick() {
                val search = common_title_layout.editText
                if (search.isEmpty()) {
                    Toaster.show(getString(R.string.str_search_no_content))
                } else {
                    refresh_layout.autoRefresh()
                }
            }

            // The scanner's answer is handled in onActivityResult under the same request code 1.
            override fun onCenterClick() {
                startActivityForResult(
                    Intent(this@CommonGoodsListActivity, ScanActivity::class.java),
                    1
                )
            }

            override fun onSearchTextChanged(s: String) {

            }
        })

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        adapter.apply {
            openLoadAnimation()
            isFirstOnly(false)
            // Both extras come from the row at the tapped position, and they become null if
            // getItem finds no row there.
            setOnItemClickListener { _, _, position ->
                // 管理sn
                if (AppManager.getInstance().isApplianceVersion()) {
                    ActivityUtils.startActivity(
                        Intent(this@CommonGoodsListActivity, ManageSnActivity::class.java)
                            .putExtra("type", 1)
                            .putExtra("data", docCode)
                            .putExtra("itemBarCode", getItem(position)?.itemBarCode)
                            .putExtra("moveDocDetailId", getItem(position)?.moveDocDetailId)
                    )
                }
            }
        }
        refresh_layout.apply {
            setOnRefreshListener {
                loadList(true)
                // finishRefresh runs as soon as loadList returns, not when showGoodsList receives
                // the data.
                finishRefresh()
            }
            setOnLoadMoreListener {
                loadList(false)
                finishLoadMore()
            }
        }
    }

    // Retry restarts from page 0 and uses whatever text the search box currently holds.
    override fun onRetry() {
        loadList(true)
    }

    // 显示货物列表
    override fun showGoodsList(base: ResponseListBase<CommonGoodsListItem>?) {
        if (isRefresh) {
            // An empty first page with a blank box shows the empty state. With text in the box, a
            // dialog reports no result, and confirming it clears the box and focuses it. The early
            // return skips clearing the box and the load-more check.
            if(base?.list != null && base!!.list.isEmpty()){
                val search = common_title_layout.editText
                if (search.isEmpty()) {
                    showEmptyState()
                } else {
                    showConfirmDialog(getString(R.string.str_load_empty)) {
                        common_title_layout.setEditText("")
                        common_title_layout.editTextView.requestFocus()
                    }
                }
                return
            }

            // A null list leaves the old rows in place, but the status views are still dismissed.
            base?.list?.let { adapter.replaceData(it) }
            dismissAll()
        } else {
            base?.list?.let { adapter.addData(it) }
        }
        // With 20 rows, load-more stays on. With 13 rows or a null list (size 0), it is switched
        // off until the next refresh turns it back on in loadList.
        val size = base?.list?.size?:0
        if (size < 20) {
            refresh_layout.setEnableLoadMore(false)
        }
        // The search text is cleared only after it has been used as the filter, so the next
        // refresh runs without it. Load-more keeps the filter its refresh started with.
        common_title_layout.setEditText("")
    }

    // A refresh resets pageIndex to 0 and re-enables load-more. A load-more increments pageIndex
    // first, so with a page size of 20 the second page asks for index 1. The search box text read
    // at refresh is sent as the filter, even when it is blank, and load-more reuses it.
    private fun loadList(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            pageIndex = 0
            searchKey = common_title_layout.editText
            refresh_layout.setEnableLoadMore(true)
        } else {
            pageIndex++
        }

        presenter.loadGoodsList(
            docCode,
            searchKey,
            pageIndex,
            20
        )
    }

    // Responses with a non-OK result or no data are ignored. For code 1, the scanned text fills
    // the box and is selected so the next input replaces it, and the auto-refresh then sends it as
    // the filter.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    common_title_layout.setEditText(result)
                    common_title_layout.editTextView.selectAll()
                    common_title_layout.editTextView.setSelectAllOnFocus(true)
                    refresh_layout.autoRefresh()
                }
                else -> {

                }
            }
        }
    }
}
