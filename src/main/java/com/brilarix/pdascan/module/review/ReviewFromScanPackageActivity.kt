/*
 * Runs a two-step review. A code entered in the first field goes to the presenter, and the result
 * it sends back through showScanPackageResult is kept, its total is shown and the box field
 * appears. A box barcode from the second field is then combined with the first field's text and
 * the kept result into one JSON request. When the presenter reports success through
 * onPackageSubmitted, a sound plays and the screen returns to the first step. Strings returned
 * from another screen reach the fields through onActivityResult, using the same request numbers
 * given to each field.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromScanPackageContract
import com.brilarix.pdascan.module.review.model.bean.ScanPackageResultBean
import com.brilarix.pdascan.module.review.presenter.ReviewFromScanPackagePresenter
import com.google.gson.JsonObject

/**
 * @desc 先扫描条码，再扫描箱条码进行复核的页面
 */
class ReviewFromScanPackageActivity : BaseBroadcastActivity<ReviewFromScanPackagePresenter>(),
    ReviewFromScanPackageContract.View {

    /**
     * Set by showScanPackageResult and read only when the box request is built; resetInputs leaves
     * it set until the next first-step result replaces it.
     */
    private var scanPackageResult: ScanPackageResultBean? = null

    override fun getLayoutId(): Int = R.layout.activity_review_from_scan_package

    override fun createPresenter(): ReviewFromScanPackagePresenter {
        return ReviewFromScanPackagePresenter()
    }

    override fun isLoading(): Boolean {
        return true
    }

    override fun initView() {
        setupToolbarWithBack(
            findViewById<Toolbar>(R.id.toolbar),
            getString(R.string.str_review_from_scan_package)
        )
        findViewById<CommonEditView>(R.id.edit_scan_code).requestEditFocus()
    }

    override fun initData() {
        // Request number 1 is the same number onActivityResult uses to fill this field; an empty
        // entry only warns and nothing is sent.
        findViewById<CommonEditView>(R.id.edit_scan_code).setScanAction(this, 1, object :
            CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                if (TextUtils.isEmpty(content)) {
                    showWarning("请扫描或者输入条码")
                } else {
                    presenter.submitScanPackageCode(content)
                }
            }
        })
        findViewById<CommonEditView>(R.id.edit_box_code).setScanAction(this, 2, object :
            CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                if (TextUtils.isEmpty(content)) {
                    showWarning("请扫描或者输入箱条码")
                } else {
                    // orderCode is read from the first field at the moment of the box scan, not
                    // stored with the result. moveDocId and totalNum come from the kept result, so
                    // if no result has arrived yet Gson writes them as JSON null.
                    JsonObject().apply {
                        addProperty("orderCode", findViewById<CommonEditView>(R.id.edit_scan_code).getEditTextContent())
                        addProperty("moveDocId", scanPackageResult?.moveDocId)
                        addProperty("totalNum", scanPackageResult?.totalNum)
                        addProperty("boxBarcode", content)
                    }.also {
                        presenter.submitScanPackage(it)
                    }
                }
            }
        })
    }

    override fun showScanPackageResult(data: ScanPackageResultBean) {
        // Stored before the box field is shown, so a box scan made after this point has a
        // moveDocId and totalNum to send.
        scanPackageResult = data
        findViewById<TextView>(R.id.tv_total_num).apply {
            visibility = View.VISIBLE
            text = "总件数：${data.totalNum}"
        }
        findViewById<CommonEditView>(R.id.edit_box_code).apply {
            visibility = View.VISIBLE
        }.requestEditFocus()
    }

    /**
     * A successful submit clears both fields and hides the box step, so the user starts again from
     * the first scan.
     */
    override fun onPackageSubmitted() {
        getSoundPoolUtils().play(100)
        resetInputs()
    }

    /**
     * Hides the total and the box field, empties both fields and puts focus back on the first
     * field; scanPackageResult is not cleared.
     */
    private fun resetInputs() {
        findViewById<TextView>(R.id.tv_total_num).apply {
            visibility = View.GONE
            text = ""
        }
        findViewById<CommonEditView>(R.id.edit_box_code).apply {
            visibility = View.GONE
        }.clearText()
        findViewById<CommonEditView>(R.id.edit_scan_code).apply {
            clearText()
        }.requestEditFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only RESULT_OK with a non-null intent is used; the returned data string goes into the
        // field whose request number matches, and any other code is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (null == intent) {
                    return
                }
                val resultString = intent.getStringExtra("data")
                when (requestCode) {
                    1 -> findViewById<CommonEditView>(R.id.edit_scan_code).setEditTextAndSelect(resultString)

                    2 -> findViewById<CommonEditView>(R.id.edit_box_code).setEditTextAndSelect(resultString)
                }
            }
            else -> {}
        }
    }
}
