/*
 * Screen for moving a package to a new warehouse location: the operator enters a package code, the
 * presenter queries it, and the returned details reveal the location field and the submit button.
 * Entering a location, by Enter key or button, sends the move through the presenter together with
 * the queried waybill code. After a successful submit or a failed query, resetViews hides the
 * detail fields and clears the inputs so the next package starts from the package field.
 */
package com.brilarix.pdascan.dpc.move

import android.view.KeyEvent
import android.view.View

import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.move.contract.DpcMoveTaskDetailsContract
import com.brilarix.pdascan.dpc.move.model.bean.DpcMoveTaskQueryPackageBean
import com.brilarix.pdascan.dpc.move.presenter.DpcMoveTaskDetailsPresenter
import com.hjq.toast.Toaster
import kotlinx.android.synthetic.main.activity_dpc_move_task_details.*

class DpcMoveTaskDetailsActivity :
    BaseBroadcastActivity<DpcMoveTaskDetailsPresenter>(),
    DpcMoveTaskDetailsContract.View {

    // Waybill code from the last package query; it is only sent with a move while the package
    // field still holds mWaybillPackageCode.
    private var mWaybillCode: String? = null
    // Package code the last query was started for, kept so submitScan can tell whether
    // mWaybillCode belongs to the current field text.
    private var mWaybillPackageCode: String? = null

    override fun createPresenter() = DpcMoveTaskDetailsPresenter()

    override fun showPackageDetails(details: DpcMoveTaskQueryPackageBean) {
        mWaybillCode = details.waybillCode
        tv_item_name.text = "商品名称：${details.itemName}"
        tv_item_name.visibility = View.VISIBLE
        tv_receiver.text = "收货人：${details.receiver}"
        tv_receiver.visibility = View.VISIBLE
        tv_origin_warehouse_location.text = "原始库位：${details.warehouseLocation}"
        tv_origin_warehouse_location.visibility = View.VISIBLE
        ll_location.visibility = View.VISIBLE
        // Moving focus to the location field means the next input goes there instead of the
        // package field.
        et_location.requestFocus()
        btnSubmit.visibility = View.VISIBLE
    }

    // mWaybillPackageCode is not cleared here; because mWaybillCode becomes null, submitScan sends
    // a null waybill code anyway.
    private fun resetViews() {
        mWaybillCode = null
        et_package_code.text.clear()
        tv_item_name.text = ""
        tv_item_name.visibility = View.GONE
        tv_receiver.text = ""
        tv_receiver.visibility = View.GONE
        tv_origin_warehouse_location.text = ""
        tv_origin_warehouse_location.visibility = View.GONE
        ll_location.visibility = View.GONE
        et_location.text.clear()
        btnSubmit.visibility = View.GONE
    }

    override fun onSubmitSuccess() {
        soundPoolUtils.play(200)
        resetViews()
    }

    override fun onPackageQueryFailed() {
        resetViews()
    }

    override fun initView() {
        setupToolbarWithBack(mToolbar, "移位管理")
        et_package_code.requestFocus()
    }

    override fun initData() {
        et_package_code.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                if (!validatePackageCode()) return
                // Clearing the old waybill code before the new query means a submit made while the
                // query is pending sends null rather than the previous package's waybill.
                mWaybillCode = null
                mWaybillPackageCode = et_package_code.text.toString()
                mPresenter.queryPackage(et_package_code.text.toString())
                KeyboardUtils.hideSoftInput(v)
            }
        })
        et_location.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                submitScan()
            }
        })
        btnSubmit.setOnClickListener {
            submitScan()
        }
    }

    private fun validatePackageCode(): Boolean {
        if (et_package_code.text.isEmpty()) {
            Toaster.show("请扫描或者输入包裹编码")
            return false
        }
        return true
    }

    private fun validateLocation(): Boolean {
        if (et_location.text.isEmpty()) {
            Toaster.show("请扫描或者输入库位编码")
            return false
        }
        return true
    }

    private fun submitScan() {
        if (!validatePackageCode()) return
        if (!validateLocation()) return
        val packageCode = et_package_code.text.toString()
        val location = et_location.text.toString()
        // Example: after querying P1 the details set mWaybillCode to W1; if the field is then
        // changed to P2 and submitted, the codes differ and null is sent instead of W1.
        val waybillCode = if (packageCode == mWaybillPackageCode) mWaybillCode else null
        mPresenter.confirmMove(packageCode, waybillCode, location)
        KeyboardUtils.hideSoftInput(this)
    }

    override fun getLayoutId() = R.layout.activity_dpc_move_task_details
}
