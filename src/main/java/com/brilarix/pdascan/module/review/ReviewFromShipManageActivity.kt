/*
 * Confirms shipments by scanned document code and shows the day's shipped count. The count is
 * requested during initView, and the presenter reports it back through showShipCount, which also
 * empties the scan field. A non-empty code in the field is sent to confirmShipment and the soft
 * keyboard is hidden. Codes returned from another screen are placed in the field through
 * onActivityResult.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.review.contract.ReviewFromShipManageContract
import com.brilarix.pdascan.module.review.presenter.ReviewFromShipManagePresenter
import com.hjq.toast.Toaster

/**
 * @desc 发运复核管理页面
 */
class ReviewFromShipManageActivity : BaseBroadcastActivity<ReviewFromShipManagePresenter>(),
    ReviewFromShipManageContract.View {

    override fun getLayoutId(): Int = R.layout.activity_review_from_ship_manage

    override fun createPresenter(): ReviewFromShipManagePresenter {
        return ReviewFromShipManagePresenter()
    }

    override fun initView() {
        setupToolbarWithBack(
            findViewById<Toolbar>(R.id.toolbar),
            getString(R.string.str_review_ship_manage)
        )
        // Requested before the scan field takes focus; the number appears only when showShipCount
        // is called.
        presenter.loadShipCount()
        findViewById<CommonEditView>(R.id.edit_scan_code).requestEditFocus()
    }

    override fun initData() {
        findViewById<CommonEditView>(R.id.edit_scan_code).setScanAction(this, 1, object :
            CommonEditView.OnEditTextEnterAction {
            // An empty entry shows a toast and returns, so nothing is sent and the keyboard is not
            // hidden.
            override fun onTextEntered(view: EditText, content: String) {
                if (TextUtils.isEmpty(content)) {
                    Toaster.show("请扫描或者输入单据编码")
                    return
                }
                presenter.confirmShipment(content)
                KeyboardUtils.hideSoftInput(this@ReviewFromShipManageActivity)
            }
        })
    }

    override fun showShipCount(info : NoTaskScanReturnBean?) {
        findViewById<TextView>(R.id.tv_ship_quantity).text = "今日发运数量：${info?.scanQuantity}"
        // The field is emptied only when a count is shown; the confirmShipment call itself does
        // not clear it.
        findViewById<CommonEditView>(R.id.edit_scan_code).clearText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (null == intent) {
                    return
                }
                val resultString = intent.getStringExtra("data")
                when (requestCode) {
                    // Only request 1 is handled, which is the number given to setScanAction.
                    1 -> findViewById<CommonEditView>(R.id.edit_scan_code).setEditTextAndSelect(resultString)
                }
            }
            else -> {}
        }
    }
}
