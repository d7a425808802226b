/*
 * Screen for rechecking SNs against a waybill. The operator scans or types a waybill number, the
 * presenter checks it, and the view reveals an SN field through showSnInput. Each SN entry then
 * submits the current waybill and SN together. showRescanResult clears the SN and, when nextType
 * is 0, hides the SN field and returns focus to an emptied waybill field. Results that come back
 * to onActivityResult with request code 1 or 2 fill the waybill or SN field.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromSnRescanContract
import com.brilarix.pdascan.module.review.model.bean.SnRescanBean
import com.brilarix.pdascan.module.review.presenter.ReviewFromSnRescanPresenter
import kotlinx.android.synthetic.main.activity_review_from_sn_rescan.*

class ReviewFromSnRescanActivity : BaseBroadcastActivity<ReviewFromSnRescanPresenter>(),
        ReviewFromSnRescanContract.View{
    /**
     * 获取布局
     */
    override fun getLayoutId(): Int = R.layout.activity_review_from_sn_rescan

    override fun createPresenter(): ReviewFromSnRescanPresenter? = ReviewFromSnRescanPresenter()

    override fun initView() {
        setupToolbarWithBack(toolbar,
                getString(R.string.str_review_sn_rescan))
    }

    override fun initData() {
        /*
         * 运单编辑框
         */
        etWaybillNumber.setScanAction(this, 1,
                object : CommonEditView.OnEditTextEnterAction {
                    // Entering or scanning a waybill validates it and sends the check at once.
                    override fun onTextEntered(view: EditText, content: String) {
                        submitWaybill(true)
                    }
                })
        /*
         * SN编辑框
         */
        etSnNumber.setScanAction(this, 2,
                object : CommonEditView.OnEditTextEnterAction {
                    // An SN entry submits the rescan using whatever waybill is in the waybill
                    // field at that moment.
                    override fun onTextEntered(view: EditText, content: String) {
                        submitSnRescan(true)
                    }
                })
    }

    /**
     * 校验运单号，needSubmit为true时提交运单检查
     */
    fun submitWaybill(needSubmit: Boolean): Boolean {
        val waybillNumber=etWaybillNumber.getEditTextContent()
        // Blank or null content stops here with a warning and false, and the presenter is not
        // called.
        if(TextUtils.isEmpty(waybillNumber)){
            showWarning("请扫描或者输入拣货单号或者物流单号")
            return false
        }
        // With needSubmit false only validation runs, which is how submitSnRescan reuses this
        // method.
        if (needSubmit) {
            //隐藏键盘
            KeyboardUtils.hideSoftInput(this)
            presenter.checkSnRescan("0", waybillNumber)
        }
        return true
    }

    /**
     * 校验SN码，needSubmit为true时提交SN重检
     */
    private fun submitSnRescan(needSubmit: Boolean): Boolean {
        // Validates the waybill field first without submitting it, so an empty waybill shows its
        // warning before the SN is checked.
        submitWaybill(false)
        val snNumber = etSnNumber.getEditTextContent()
        if (TextUtils.isEmpty(snNumber)) {
            showWarning("请扫描或者输入SN码")
            return false
        }

        if (needSubmit) {
            //隐藏键盘
            KeyboardUtils.hideSoftInput(this)
            // The waybill is read again here rather than cached, so the text currently in the
            // field is what gets sent.
            presenter.submitSnRescan("1",etWaybillNumber.getEditTextContent(), snNumber)
        }
        return true
    }
    /**
     * 显示SN输入框，提供手动输入SN号码
     */
    override fun showSnInput() {
        // Made visible here because showRescanResult hides the field once nextType 0 comes back.
        etSnNumber.visibility = View.VISIBLE
        etSnNumber.requestEditFocus()
    }

    /**
     * 显示SN重检结果
     */
    override fun showRescanResult(result: SnRescanBean) {
        etSnNumber.clearText()
        // Any other nextType keeps the SN field shown, emptied and ready for the next SN on the
        // same waybill.
        if (result.nextType == 0) {
            etSnNumber.visibility = View.GONE
            etWaybillNumber.clearText()
            etWaybillNumber.requestEditFocus()
        }

    }

    /**
     * 扫描返回结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or a missing Intent leave both fields unchanged, and request codes
        // other than 1 and 2 are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val extra = data.getStringExtra("data")
            when (requestCode) {
                1 -> etWaybillNumber.setEditTextAndSelect(extra)
                2 -> etSnNumber.setEditTextAndSelect(extra)
            }
        }
    }
}
