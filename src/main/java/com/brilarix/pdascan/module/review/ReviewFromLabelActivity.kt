/*
 * Runs label review in up to three steps: scan a label code, scan an item barcode, and, when the
 * label result asks for it, type a quantity. A label code goes to presenter.loadLabelTag, and the
 * answer arrives in showLabelTagResult, which stores it and reveals the item, quantity and
 * location lines plus the barcode field. The barcode then either submits at once or opens the
 * quantity field first, and each submission carries moveDocDetailId and lableInfoId from the
 * stored result. When showLabelTask reports that the review has ended, the page returns to the
 * label step.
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
import com.brilarix.pdascan.module.review.contract.ReviewFromLabelContract
import com.brilarix.pdascan.module.review.model.bean.LabelTagResultBean
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo
import com.brilarix.pdascan.module.review.presenter.ReviewFromLabelPresenter
import com.google.gson.JsonObject

/**
 * 复核作业-打标复核
 *
 */
class ReviewFromLabelActivity : BaseBroadcastActivity<ReviewFromLabelPresenter>(),
    ReviewFromLabelContract.View {

    /**
     * 带缓存的findViewById方法
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Same id-keyed view cache as the other review pages; the requested type must match the layout
     * view.
     */
    private fun <T : View> findViewByIdWithCache(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        } as T
    }

    /**
     * Last label result, null until the first label lookup answers. resetViews leaves it set, but
     * the barcode field that reads it is hidden then.
     */
    private var labelInfo: LabelTagResultBean? = null

    /**
     * Returns the page to its first step. Every result line and the barcode and quantity fields
     * are hidden and emptied, while the label field is cleared but kept visible and focused for
     * the next scan.
     */
    private fun resetViews() {
        findViewByIdWithCache<TextView>(R.id.tv_item_name).apply {
            visibility = View.GONE
            text = ""
        }
        findViewByIdWithCache<TextView>(R.id.tv_quantity).apply {
            visibility = View.GONE
            text = ""
        }
        findViewByIdWithCache<TextView>(R.id.tv_location_code).apply {
            visibility = View.GONE
            text = ""
        }
        findViewByIdWithCache<CommonEditView>(R.id.edit_quantity).apply {
            visibility = View.GONE
            clearText()
        }
        findViewByIdWithCache<CommonEditView>(R.id.edit_item_bar_code).apply {
            visibility = View.GONE
            clearText()
        }
        findViewByIdWithCache<CommonEditView>(R.id.edit_label_code).apply {
            clearText()
            requestEditFocus()
        }
    }

    /**
     * Only an ended review changes the page, with sound 100 and a reset; otherwise the current
     * fields are left as they are.
     */
    override fun showLabelTask(result: ReviewTaskInfo) {
        if (result.whetherTheEnd) { //复核结束时重置界面
            soundPoolUtils.play(100)
            resetViews()
        }
    }

    /**
     * The result is stored first because both submit paths read moveDocDetailId, lableInfoId and
     * whetherNumWindow from labelInfo.
     */
    override fun showLabelTagResult(data: LabelTagResultBean) {
        labelInfo = data

        findViewByIdWithCache<TextView>(R.id.tv_item_name).apply {
            visibility = View.VISIBLE
            text = "商品名称：" + data.itemName.toString()
        }
        findViewByIdWithCache<TextView>(R.id.tv_quantity).apply {
            visibility = View.VISIBLE
            text = "数量：" + data.lableReviewQuantity.toString()
        }
        findViewByIdWithCache<TextView>(R.id.tv_location_code).apply {
            visibility = View.VISIBLE
            text = "库位编码：" + data.locationCode?.toString()
        }
        findViewByIdWithCache<CommonEditView>(R.id.edit_item_bar_code).apply {
            visibility = View.VISIBLE
            requestEditFocus()
        }
    }

    override fun initView() {
        setupToolbarWithBack(findViewByIdWithCache<Toolbar>(R.id.toolbar), getString(R.string.str_review_from_label))
        findViewByIdWithCache<CommonEditView>(R.id.edit_label_code).requestEditFocus()
    }

    /**
     * Request codes 1 and 2 tie each field's camera scan to its branch in onActivityResult.
     */
    override fun initData() {
        //扫描标签码
        findViewByIdWithCache<CommonEditView>(R.id.edit_label_code).setScanAction(this, 1,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(view: EditText, content: String) {
                    if (TextUtils.isEmpty(content)) {
                        showWarning("请扫描或者输入标签码")
                        return
                    }
                    presenter.loadLabelTag(content)
                }
            })
        //扫描商品条码
        findViewByIdWithCache<CommonEditView>(R.id.edit_item_bar_code).setScanAction(this, 2,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(view: EditText, content: String) {
                    if (TextUtils.isEmpty(content)) {
                        showWarning("请扫描或者输入商品条码")
                        return
                    }
                    // A true whetherNumWindow defers submission to the quantity field. False, or
                    // no label result yet, submits the barcode alone.
                    if (labelInfo?.whetherNumWindow == true) { //需要输入数量时显示数量输入框
                        findViewByIdWithCache<CommonEditView>(R.id.edit_quantity).apply {
                            visibility = View.VISIBLE
                            requestEditFocus()
                        }
                    } else { //提交任务
                        // Same keys as the quantity path except that reviewQuantity is absent.
                        val json = JsonObject()
                        json.addProperty("itemBarCode", content)
                        json.addProperty("moveDocDetailId", labelInfo?.moveDocDetailId)
                        json.addProperty("lableInfoId", labelInfo?.lableInfoId)
                        presenter.submitLabelTask(json)
                    }
                }
            })
        //数量输入
        findViewByIdWithCache<CommonEditView>(R.id.edit_quantity).setOnEditTextEnterAction(object : CommonEditView.OnEditTextEnterAction {
            // This field has no scan action, so it takes typed input only and has no request code
            // in onActivityResult.
            override fun onTextEntered(view: EditText, content: String) {
                if (TextUtils.isEmpty(content)) {
                    showWarning("请者输入数量")
                    return
                }
                // The barcode is read back from its field, so that field must still hold the code
                // scanned before the quantity field appeared. The quantity is sent as a string
                // property.
                val json = JsonObject()
                json.addProperty("itemBarCode", findViewByIdWithCache<CommonEditView>(R.id.edit_item_bar_code).editTextContent)
                json.addProperty("reviewQuantity", content)
                json.addProperty("moveDocDetailId", labelInfo?.moveDocDetailId)
                json.addProperty("lableInfoId", labelInfo?.lableInfoId)
                presenter.submitLabelTask(json)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without RESULT_OK or without data are ignored; otherwise the returned text is
        // placed and selected in the field tied to that request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    findViewByIdWithCache<CommonEditView>(R.id.edit_label_code).setEditTextAndSelect(result)
                }
                2 -> {
                    findViewByIdWithCache<CommonEditView>(R.id.edit_item_bar_code).setEditTextAndSelect(result)
                }
            }
        }
    }

    override fun createPresenter(): ReviewFromLabelPresenter {
        return ReviewFromLabelPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_from_label
    }
}
