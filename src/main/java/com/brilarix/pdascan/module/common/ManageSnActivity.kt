/*
 * Lists the SN codes for one item of a document and lets the user delete them one at a time. The
 * launching intent's "type" selects which document fields fillRequestParams adds: 0 adds asn
 * fields, and 1 adds the move-document fields that CommonGoodsListActivity sends. Each resume
 * auto-refreshes, and the refresh listener calls requestSnList. The presenter answers in
 * showSnList, which fills the header views created in initPresenter and replaces the rows. A
 * delete asks for confirmation, passes the SN code and its row position to presenter.deleteSn, and
 * showDeleteResult then removes the row and posts EventBusMessage(true) on the default EventBus.
 */
package com.brilarix.pdascan.module.common

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.GsonUtils
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ManageSnAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.common.contract.ManageSnContract
import com.brilarix.pdascan.module.common.model.bean.SnListInfo
import com.brilarix.pdascan.module.common.presenter.ManageSnPresenter
import com.brilarix.pdascan.module.receivingmanagement.model.bean.EventBusMessage
import com.google.gson.JsonObject

import kotlinx.android.synthetic.main.activity_manage_sn_list.*

import org.greenrobot.eventbus.EventBus

/**
 * 管理sn码
 *
 */
class ManageSnActivity : BaseBroadcastActivity<ManageSnPresenter>(), ManageSnContract.View {

    private var docCode: String? = null

    /**
     * Taken from each SN list response and sent with delete requests; it is null until the first
     * response arrives.
     */
    private var itemBarCode: String? = null

    private val adapter by lazy { ManageSnAdapter() }


    /**
     * Defaults to 0 when the extra is missing. Any value other than 0 or 1 makes fillRequestParams
     * add no document fields.
     */
    private var type: Int? = 0

    /**
     * Kept so showSnList can update the header; these stay null until initPresenter inflates it.
     */
    private var itemNameView: AppCompatTextView? = null
    private var itemBarCodeView: AppCompatTextView? = null
    private var itemCodeView: AppCompatTextView? = null

    override fun getLayoutId(): Int = R.layout.activity_manage_sn_list

    override fun getStatusTargetView(): View = recycler_view

    override fun createPresenter(): ManageSnPresenter = ManageSnPresenter()

    override fun initView() {
        common_title_layout.setEditTextHint(R.string.search_sn_code)
        type = intent?.getIntExtra("type", 0)
        docCode = intent?.getStringExtra("data")
    }

    override fun initData() {
        common_title_layout.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            // A blank box shows a warning instead of refreshing; otherwise requestSnList sends the
            // box text as snCode.
            override fun onRightClick() {
                val search = common_title_layout.editText
                if (search.isEmpty()) {
                    showWarning(getString(R.string.str_search_no_content))
                } else {
                    refresh_layout.autoRefresh()
                }
            }

            override fun onCenterClick() {
                startActivityForResult(
                    Intent(this@ManageSnActivity, ScanActivity::class.java),
                    1
                )
            }

            override fun onSearchTextChanged(s: String) {

            }
        })

        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        adapter.apply {
            openLoadAnimation()
            isFirstOnly(false)
            // The list holds at most one code, the row at the tapped position, and it is sent as a
            // JSON string in snCodeList. itemBarCode is added after fillRequestParams, so for type
            // 1 the response's value replaces the intent extra, because JsonObject.addProperty
            // overwrites an existing key.
            setOnItemChildClickListener { _, _, position ->
                showCustomDialog("是否确认删除该记录？", false, {
                    val list = mutableListOf<String>().apply {
                        this@ManageSnActivity.adapter.getItem(position)?.let { add(it) }
                    }
                    val params = JsonObject()
                    fillRequestParams(params)
                    params.addProperty("itemBarCode", itemBarCode)
                    params.addProperty("snCodeList", GsonUtils.toJson(list))
                    // The position travels with the request so showDeleteResult knows which row to
                    // remove.
                    presenter.deleteSn(position, params)
                }, null)
            }
        }
        refresh_layout.apply {
            setOnRefreshListener {
                requestSnList()
                finishRefresh()
            }
            // There is no paging, so one response carries the whole SN list.
            setEnableLoadMore(false)
        }
    }

    override fun initPresenter() {
        super.initPresenter()
        // The header is inflated with no parent and added to the adapter here; only its three text
        // views are kept in fields.
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.header_item_manage_sn, null)
        itemNameView = inflate.findViewById(R.id.ii_item_name)
        itemBarCodeView = inflate.findViewById(R.id.ii_item_bar_code)
        itemCodeView = inflate.findViewById(R.id.ii_item_code)
        adapter.addHeaderView(inflate)
    }

    override fun onRetry() {
        requestSnList()
    }

    override fun onResume() {
        super.onResume()
        refresh_layout.autoRefresh()
    }

    // 显示sn列表
    override fun showSnList(info: SnListInfo?) {
        // A null info sets the header texts to null and keeps the existing rows. The search box is
        // cleared, so the next refresh is unfiltered.
        itemBarCode = info?.itemBarCode
        itemNameView?.text = info?.itemName
        itemBarCodeView?.text = info?.itemBarCode
        itemCodeView?.text = info?.itemCode
        common_title_layout.setEditText("")
        info?.snCodeList?.let { adapter.replaceData(it) }
        dismissAll()
    }

    private fun requestSnList() {
        val params = JsonObject()
        fillRequestParams(params)
        // The box text is sent as snCode even when it is empty.
        params.addProperty("snCode", common_title_layout.editText)

        presenter.loadSnList(params)
    }

    /**
     * The intent extras are read again on every call, and docCode is sent as asnCode for type 0 or
     * moveDocCode for type 1.
     */
    private fun fillRequestParams(params: JsonObject) {
        when (type) {
            0 -> {
                params.addProperty("asnCode", docCode)
                params.addProperty("asnDetailId", intent?.getStringExtra("asnDetailId"))
            }
            1 -> {
                params.addProperty("moveDocCode", docCode)
                params.addProperty("itemBarCode", intent?.getStringExtra("itemBarCode"))
                params.addProperty("moveDocDetailId", intent?.getStringExtra("moveDocDetailId"))
            }
        }
    }

    override fun showDeleteResult(position: Int) {
        // The row removed is the position captured when the confirmation dialog was opened.
        adapter.deleteItem(position)
        EventBus.getDefault().post(EventBusMessage(true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results or a missing intent are ignored. For request code 1, the scanned code
        // fills and selects the search box, then an auto-refresh searches for it.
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
