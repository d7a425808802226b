/*
 * Runs a step-by-step picking screen. A package code is looked up through the presenter, which
 * reveals the product field. The product barcode lookup then either finishes at once or asks for a
 * quantity, and the quantity is then submitted. The presenter answers through showBolInfo,
 * showBarCodeInfo, showSubmitResult and the failure hooks. These store packId and barCodeInfo for
 * later requests, and their finishType picks whether the whole screen resets, the item continues,
 * or only the product is cleared. resetViews is the shared cleanup, and onActivityResult routes
 * the request codes 1 and 2 used in setScanAction.
 */
package com.brilarix.pdascan.module.choose

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.ChooseFromDetailContract
import com.brilarix.pdascan.module.choose.model.bean.SubmitResult
import com.brilarix.pdascan.module.choose.presenter.ChooseFromDetailPresenter
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean
import kotlinx.android.synthetic.main.activity_choose_from_detail.*

//拣货商品-拣货详情页
class ChooseFromDetailActivity : BaseBroadcastActivity<ChooseFromDetailPresenter>(),
    ChooseFromDetailContract.View {
    // Set by showBolInfo and passed to loadBarCodeInfo; cleared when finishType 0 ends the
    // package, so a product scan before any successful package lookup sends null.
    private var packId: String? = null
    // Latest product lookup result; its packDetailId goes with each quantity submit, and is null
    // if no lookup has succeeded yet.
    private var barCodeInfo: BarCodeInfoBean? = null

    override fun createPresenter(): ChooseFromDetailPresenter {
        return ChooseFromDetailPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_from_detail
    }

    override fun initView() {
        setupToolbarWithBack(toolbar, getString(R.string.str_choose_from_detail))
        // Focus starts on the package field because every later step checks that it is filled.
        packCode.requestEditFocus()
    }

    override fun initData() {
        // Request code 1 matches the packCode branch in onActivityResult; the code is re-read from
        // the field rather than taken from content.
        packCode.setScanAction(this, 1, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                val boxCode = packCode.getEditTextContent()
                if (TextUtils.isEmpty(boxCode)) {
                    showWarning("请扫描或者输入包裹编码")
                    return
                }
                presenter.loadBolInfo(boxCode)
                KeyboardUtils.hideSoftInput(this@ChooseFromDetailActivity)
            }
        })
        // The package field must still be filled, but the request sends packId from the last
        // package lookup, not the field text.
        PDC.setScanAction(this, 2, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                val boxCode = packCode.getEditTextContent()
                val productCode = PDC.getEditTextContent()
                if (TextUtils.isEmpty(boxCode)) {
                    showWarning("请扫描或者输入包裹编码")
                    return
                }
                if (TextUtils.isEmpty(productCode)) {
                    showWarning("请扫描或者输入商品条码")
                    return
                }
                presenter.loadBarCodeInfo(packId, productCode)
                KeyboardUtils.hideSoftInput(this@ChooseFromDetailActivity)
            }
        })
        // Enter in the quantity field submits; this is the manual path used when autoFlag is
        // false.
        etCount.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                submitInput()
            }
        })
    }

    override fun showError() {
        // Clears and hides the product field and item details but keeps the package code for a
        // rescan.
        resetViews(false, true)
    }

    override fun showBolInfo(info: BolInfoBean) {
        // Only packId is kept from the lookup; the product field is then shown empty and focused.
        packId = info.packId
        PDC.visibility = View.VISIBLE
        PDC.setEditText("")
        PDC.requestEditFocus()
    }

    override fun showBarCodeInfo(info: BarCodeInfoBean) {
        barCodeInfo = info
        itemName.text = "商品名称：${info.itemName}"
        itemName.visibility = View.VISIBLE
        itemPlanCount.text = "应拣数量：${info.packingQuantityPlan}"
        itemPlanCount.visibility = View.VISIBLE
        itemCompletedCount.text = "已拣数量：${info.packingQuantityMove}"
        itemCompletedCount.visibility = View.VISIBLE
        // When isItemSubmit is set no quantity is asked for; finishType takes the same values as
        // in showSubmitResult.
        if (info.isItemSubmit) {//需要提交
            when (info.finishType) {
                // finishType 0 ends the package: both code fields and stored state are cleared and
                // focus returns to the package field.
                0 -> {
                    getSoundPoolUtils().play(100)
                    resetViews(true, true)
                    packId = null
                    barCodeInfo = null
                    packCode.requestEditFocus()
                }
                1 -> {
                    // finishType 1 leaves the item details and product text in place and only
                    // moves focus.
                    PDC.requestEditFocus()
                    //聚焦到商品条码
                }
                else -> {
                    // Any other finishType keeps the package code and clears item details and the
                    // product text.
                    resetViews(false, false)
                    PDC.setEditText("")
                    PDC.requestEditFocus()
                }
            }
        } else {
            // With autoFlag the quantity 1 is filled in and submitted 200 ms later through the
            // usual submitInput checks, which read the fields as they are at that time.
            if (info.autoFlag) {
                Handler().postDelayed({
                    //延时提交
                    etCount.setText("1")
                    submitInput()
                }, 200)
            } else {
                // Otherwise the quantity area is shown empty and focused, and Enter there calls
                // submitInput.
                inputArea.visibility = View.VISIBLE
                etCount.text.clear()
                etCount.requestFocus()
            }
        }
    }

    override fun showSubmitResult(info: SubmitResult) {
        when (info.finishType) {
            0 -> {
                getSoundPoolUtils().play(100)
                resetViews(true, true)
                packId = null
                barCodeInfo = null
                packCode.requestEditFocus()
            }
            1 -> {
                // finishType 1 here refreshes the completed count and clears the quantity for
                // another entry on the same item.
                itemCompletedCount.text = "已拣数量：${info.packingQuantityMove}"
                itemCompletedCount.visibility = View.VISIBLE
                etCount.text.clear()
                etCount.requestFocus()
            }
            else -> {
                resetViews(false, false)
                //聚焦PDC，只处理商品条码
                PDC.setEditText("")
                PDC.requestEditFocus()
            }
        }
    }

    override fun onBarCodeQueryFailed() {
        // A failed barcode query hides the stale item details. Both code fields keep their text.
        resetViews(false, false)
    }

    override fun onSubmitFailed() {
        // Only a sound is played; fields and stored state are kept, so the same entry can be sent
        // again.
        getSoundPoolUtils().play(40400)
    }

    /**
     * 输入/扫描商品数量
     */
    private fun submitInput() {
        // Checks run package, product, quantity; the first empty one shows its warning and nothing
        // is sent.
        val boxCode = packCode.getEditTextContent()
        val count = etCount.text.toString()
        if (TextUtils.isEmpty(boxCode)) {
            showWarning("请扫描或者输入包裹编码")
            return
        }
        if (TextUtils.isEmpty(PDC.getEditTextContent())) {
            showWarning("请扫描或者输入商品条码")
            return
        }
        if (TextUtils.isEmpty(count)) {
            showWarning("请扫描或者输入商品数量")
            return
        }
        // Sends the package field text, not packId, together with the detail id from the last
        // product lookup.
        presenter.submitPickingQuantity(boxCode, barCodeInfo?.packDetailId, count)
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * 重置扫描界面及其它
     */
    private fun resetViews(resetBoxCode: Boolean, resetProductCode: Boolean) {
        // E.g. (false, true) keeps the package code and hides the product field, while (true,
        // true) clears both; item details, quantity and submit button are hidden in every case.
        if (resetBoxCode) {
            packCode.setEditText("")
        }
        if (resetProductCode) {
            PDC.setEditText("")
            PDC.visibility = View.GONE
        }
        itemName.text = ""
        itemName.visibility = View.GONE
        itemPlanCount.text = ""
        itemPlanCount.visibility = View.GONE
        itemCompletedCount.text = ""
        itemCompletedCount.visibility = View.GONE
        etCount.text.clear()
        inputArea.visibility = View.GONE
        btnSubmit.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or missing data are ignored; the request code picks which field gets
        // the "data" extra.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val str = data.getStringExtra("data")
            when (requestCode) {
                1 -> packCode.setEditTextAndSelect(str)
                2 -> PDC.setEditTextAndSelect(str)
                else -> {
                }
            }
        }
    }
}
