/*
 * Runs label picking in up to three scans. A label code is checked first, then a product code is
 * bound to it, and when the result asks for it an SN code is submitted together with both. Each
 * field's Enter action calls the presenter, whose callbacks show the next field or finish:
 * onTagAccepted reveals the product field, showLabelResult reveals the SN field or completes, and
 * showLabelDetail completes. No state is stored, so later steps read the earlier fields again, and
 * each field keeps its text until resetViews clears all three and focuses the label field.
 */
package com.brilarix.pdascan.module.choose

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.ChooseFromLabelContract
import com.brilarix.pdascan.module.choose.model.bean.LabelResultBean
import com.brilarix.pdascan.module.choose.presenter.ChooseFromLabelPresenter
import kotlinx.android.synthetic.main.activity_choose_from_label.*

//标签拣货
class ChooseFromLabelActivity : BaseBroadcastActivity<ChooseFromLabelPresenter>(),
    ChooseFromLabelContract.View {

    override fun createPresenter(): ChooseFromLabelPresenter {
        return ChooseFromLabelPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_from_label
    }

    override fun initView() {
        setupToolbarWithBack(toolbar, "标签拣货")
    }

    override fun initData() {
        // Request codes 1, 2 and 3 match the Lu, PDC and SNC branches in onActivityResult.
        Lu.setScanAction(this, 1, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                submitLabel(true)
            }
        })

        PDC.setScanAction(this, 2, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                handleProductEnter(true)
            }
        })

        SNC.setScanAction(this, 3, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                handleSnEnter()
            }
        })
    }

    // A failed bind clears the product and SN fields, so stale values are not sent again.
    override fun onBarCodeBindFailed() {
        // The label text is kept, so only the product has to be scanned again.
        PDC.clearText()
        PDC.requestEditFocus()
        itemName.text = ""
        itemName.visibility = View.GONE
        itemCompletedCount.text = ""
        itemCompletedCount.visibility = View.GONE
        SNC.clearText()
        SNC.visibility = View.GONE
    }

    override fun onSubmitFailed() {
        // Only a sound is played; no field changes.
        getSoundPoolUtils().play(40400)
    }

    override fun onTagAccepted() {
        // The label passed its check, so the product field appears; the label text stays for the
        // bind request.
        PDC.visibility = View.VISIBLE
        PDC.requestEditFocus()
    }

    override fun showLabelResult(info: LabelResultBean) {
        itemName.text = "商品名称：${info.itemName}"
        itemName.visibility = View.VISIBLE
        itemCompletedCount.text = "已扫数量：${info.quantity}"
        itemCompletedCount.visibility = View.VISIBLE
        // Any scanType other than 1 completes the item with sound 100 and a full reset.
        if (info.scanType == 1){//1代表需要扫码SN
            SNC.visibility = View.VISIBLE
            SNC.requestEditFocus()
        } else{
            getSoundPoolUtils().play(100)
            resetViews()
        }
    }

    override fun showLabelDetail(info: LabelResultBean) {
        // Completes the cycle as a non-SN label result does; info is not shown.
        getSoundPoolUtils().play(100)
        resetViews()
    }

    override fun showSubmitError() {
        //需要从头来
        PDC.clearText()
        PDC.visibility = View.GONE
        Lu.requestEditFocus()
    }

    // Ends each completed cycle: all three fields are emptied, product, SN and item details
    // hidden, and focus goes back to the label field.
    private fun resetViews() {
        itemName.text = ""
        itemName.visibility = View.GONE
        itemCompletedCount.text = ""
        itemCompletedCount.visibility = View.GONE
        PDC.clearText()
        PDC.visibility = View.GONE
        SNC.clearText()
        SNC.visibility = View.GONE
        Lu.clearText()
        Lu.requestEditFocus()
    }

    //提交标签
    fun submitLabel(isEnter: Boolean) {
        // With isEnter false only the empty-label warning can appear and no request is sent.
        val labelCode = Lu.getEditTextContent()
        if (TextUtils.isEmpty(labelCode)) {
            showWarning("请扫描或者输入标签条码")
            return
        }
        if (isEnter) {
            KeyboardUtils.hideSoftInput(this)
            presenter.checkLabelTag(labelCode)
        }
    }

    // Enter in PDC passes true and binds the current label text to the product; handleSnEnter
    // passes false, so no bind is sent.
    private fun handleProductEnter(isEnter: Boolean) {
        submitLabel(false)
        val productCode = PDC.getEditTextContent()
        if (TextUtils.isEmpty(productCode)) {
            showWarning("请扫描或者输入商品条码")
            return
        }
        if (isEnter) {
            KeyboardUtils.hideSoftInput(this)
            presenter.bindLabel(Lu.getEditTextContent(), productCode)
        }
    }

    private fun handleSnEnter() {
        // The SN submit sends the label, product and SN texts as they stand at this moment.
        handleProductEnter(false)
        val snCode = SNC.getEditTextContent()
        if (TextUtils.isEmpty(snCode)) {
            showWarning("请扫描或者输入SN码")
            return
        }
        KeyboardUtils.hideSoftInput(this)
        presenter.submitLabelResult(Lu.getEditTextContent(),PDC.getEditTextContent(),SNC.getEditTextContent())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or missing data are ignored; the request code picks which of the three
        // fields gets the "data" extra.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val str = data.getStringExtra("data")
            when (requestCode) {
                1 -> Lu.setEditTextAndSelect(str)
                2 -> PDC.setEditTextAndSelect(str)
                3 -> SNC.setEditTextAndSelect(str)
                else -> {
                }
            }
        }
    }
}
