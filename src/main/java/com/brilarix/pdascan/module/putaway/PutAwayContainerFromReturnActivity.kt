/*
 * Put-away screen for containers coming back to the warehouse. The user scans or types an order
 * code, the presenter loads the container and its batch list, and the first batch (or one picked
 * in a picker) fills the form. Scanning the actual location then submits everything. The batch
 * list and the chosen batch live in two fields that showPutawayContainer, the picker and resetView
 * keep in step. submitForm reads the on-screen fields plus the chosen batch's move-doc lists.
 * Camera scans come back through onActivityResult with request code 1 for the order code and 2 for
 * the actual location, the same codes given to setScanAction.
 */
package com.brilarix.pdascan.module.putaway

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import cn.qqtheme.framework.picker.SinglePicker
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.baselibs.widgets.CommonSelectView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.putaway.contract.PutAwayContainerFromReturnContract
import com.brilarix.pdascan.module.putaway.model.bean.PutawayContainerFromReturnBean
import com.brilarix.pdascan.module.putaway.model.bean.PutawayContainerFromReturnItemBean
import com.brilarix.pdascan.module.putaway.presenter.PutAwayContainerFromReturnPresenter
import com.google.gson.JsonObject

/**
 * description: 回仓容器上架
 */
class PutAwayContainerFromReturnActivity :
    BaseBroadcastActivity<PutAwayContainerFromReturnPresenter>(), PutAwayContainerFromReturnContract.View {
    /**
     * 回仓批次列表
     */
    private var putawayContainerFromReturnItemBeans: List<PutawayContainerFromReturnItemBean>? = null
    /**
     * Its move-doc lists go out on submit. It is set to the first batch on load, replaced by a
     * picker choice, and null when the list is empty or after a reset.
     */
    private var putawayContainerFromReturnItemBean: PutawayContainerFromReturnItemBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_putaway_container_from_return
    }

    override fun initView() {
        setupToolbarWithBack(
            findViewById<Toolbar>(R.id.toolbar),
            getString(R.string.str_putaway_return_container)
        )

        // Focus starts on the order code so the first scan lands there.
        findViewById<CommonEditView>(R.id.cev_code).requestFocus()

    }

    override fun initData() {
        // Entering an order code loads the container right away, rather than only checking it.
        findViewById<CommonEditView>(R.id.cev_code).setScanAction(this, 1, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                checkOrderCode(true)
            }
        })
        findViewById<CommonEditView>(R.id.cev_act_loc).setScanAction(this, 2, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                // Entering the actual location validates and submits the whole form, and the
                // returned Boolean is ignored here.
                submitForm(true)
            }
        })
        findViewById<CommonSelectView>(R.id.csv_shop_nick).setOnClickListener { view ->
            showItemPicker()
        }

    }

    override fun createPresenter(): PutAwayContainerFromReturnPresenter {
        return PutAwayContainerFromReturnPresenter()
    }

    /**
     * 弹出批次选择器
     */
    private fun showItemPicker() {
        // Does nothing before a load or when the loaded list is empty, so tapping the shop row has
        // no effect then.
        if (putawayContainerFromReturnItemBeans?.isNotEmpty() == true) {
            //条件选择器
            val picker: SinglePicker<PutawayContainerFromReturnItemBean> =
                SinglePicker(this, putawayContainerFromReturnItemBeans)
            picker.setCanceledOnTouchOutside(true)
            // The picker always opens on the first batch, not on the one currently chosen.
            picker.setSelectedIndex(0)
            picker.setCycleDisable(true)
            picker.setHeight(SizeUtils.dp2px(188F))
            picker.setTopBackgroundColor(Color.WHITE)
            picker.setTopHeight(42)
            picker.setTopLineColor(Color.parseColor("#E0E0E0"))
            picker.setDividerColor(Color.parseColor("#bdbdbd"))
            picker.setTitleText(R.string.str_re_choice)
            picker.setTitleTextSize(14)
            picker.setTextColor(Color.BLACK)
            picker.setCancelTextColor(Color.RED)
            picker.setCancelTextSize(Gravity.CENTER)
            picker.setSubmitTextColor(Color.parseColor("#565656"))
            picker.setSubmitTextSize(Gravity.CENTER)
            // Picking a batch replaces the chosen bean and overwrites the shop, batch number,
            // quantity and suggested-location fields.
            picker.setOnItemPickListener(SinglePicker.OnItemPickListener<PutawayContainerFromReturnItemBean> { index, item ->
                putawayContainerFromReturnItemBean = item
                fillFields(item)
            })

            picker.show()
        }
    }

    /**
     * Calls checkOrderCode with commit false, so validating never reloads the container. Both
     * checks run, so two warnings can appear. The form is sent only when it is valid and commit is
     * true.
     */
    private fun submitForm(commit: Boolean): Boolean {
        var validate = true
        //校验单号
        validate = checkOrderCode(false)
        if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.cev_act_loc).getEditTextContent())) {
            showWarning("请扫描或者输入实际库位")
            validate = false
        }
        if (validate && commit) {
            KeyboardUtils.hideSoftInput(this)
            // Every value is read from the screen at submit time, so whatever the fields show then
            // is what gets sent.
            val json = JsonObject()
            //分析单号
            json.addProperty("code", findViewById<CommonEditView>(R.id.cev_code).getEditTextContent())
            //外部容器号
            json.addProperty("containerReturnCode", findViewById<CommonEditView>(R.id.cev_container_return_code).getEditTextContent())
            //大包号
            json.addProperty("carrierName", findViewById<CommonEditView>(R.id.cev_carrier_name).getEditTextContent())
            //回仓店铺
            json.addProperty("shopNick", findViewById<CommonSelectView>(R.id.csv_shop_nick).getContent())
            //回仓批次
            json.addProperty("returnNumber", findViewById<CommonEditView>(R.id.cev_return_number).getEditTextContent())
            //回仓数量
            json.addProperty("returnQuantityBU", findViewById<CommonEditView>(R.id.cev_return_quantity).getEditTextContent())
            //建议库位
            json.addProperty("toLoc", findViewById<CommonEditView>(R.id.cev_to_loc).getEditTextContent())
            //实际库位
            json.addProperty("actLocCode", findViewById<CommonEditView>(R.id.cev_act_loc).getEditTextContent())
            //移位单ID
            json.add("moveDocIdList", putawayContainerFromReturnItemBean?.moveDocIdList)
            //移位单号
            json.add("moveDocCodeList", putawayContainerFromReturnItemBean?.moveDocCodeList)
            // If no batch was chosen, Gson's JsonObject.add stored moveDocIdList and
            // moveDocCodeList as JsonNull.
            presenter.submitPutaway(json)
        }
        // Returns whether validation passed, whether or not anything was submitted.
        return validate
    }

    /**
     * Fills the container code and carrier name, stores the batch list and selects the first batch
     * automatically. A null or empty list clears the chosen batch and the batch fields. The actual
     * location is left as typed in both cases.
     */
    override fun showPutawayContainer(data: PutawayContainerFromReturnBean) {
        data.apply {
            //外部容器号
            findViewById<CommonEditView>(R.id.cev_container_return_code).setEditText(data.containerReturnCode)
            //大包号
            findViewById<CommonEditView>(R.id.cev_carrier_name).setEditText(data.carrierName)
            //存储批次列表
            putawayContainerFromReturnItemBeans = data.putawayDetail
            //将批次明细中的第一个填充到输入框中
            if (putawayDetail != null && putawayDetail!!.isNotEmpty()) {
                putawayContainerFromReturnItemBean = putawayDetail!![0]
                putawayContainerFromReturnItemBean?.let {
                    fillFields(
                        it
                    )
                }
            } else {
                putawayContainerFromReturnItemBean = null
                findViewById<CommonSelectView>(R.id.csv_shop_nick).clearContent()
                findViewById<CommonEditView>(R.id.cev_return_number).clearText()
                findViewById<CommonEditView>(R.id.cev_return_quantity).clearText()
                findViewById<CommonEditView>(R.id.cev_to_loc).clearText()
            }
        }
    }

    /**
     * After a successful put-away every field and both batch fields are cleared, and focus goes
     * back to the order code for the next container.
     */
    override fun resetView() {
        showWarning("上架成功")
        findViewById<CommonEditView>(R.id.cev_code).clearText()
        findViewById<CommonEditView>(R.id.cev_container_return_code).clearText()
        findViewById<CommonEditView>(R.id.cev_carrier_name).clearText()
        findViewById<CommonSelectView>(R.id.csv_shop_nick).clearContent()
        findViewById<CommonEditView>(R.id.cev_return_number).clearText()
        findViewById<CommonEditView>(R.id.cev_return_quantity).clearText()
        findViewById<CommonEditView>(R.id.cev_to_loc).clearText()
        findViewById<CommonEditView>(R.id.cev_act_loc).clearText()
        putawayContainerFromReturnItemBeans = null
        putawayContainerFromReturnItemBean = null
        findViewById<CommonEditView>(R.id.cev_code).requestFocus()
    }

    /**
     * 校验分拣单输入
     */
    fun checkOrderCode(commit: Boolean): Boolean {
        // An empty code only warns. With commit true the keyboard is hidden and the presenter
        // loads the container for this code; with commit false the method only checks that the
        // code is present.
        val orderCode = findViewById<CommonEditView>(R.id.cev_code).getEditTextContent()
        if (TextUtils.isEmpty(orderCode)) {
            showWarning("请扫描或者输入单号")
            return false
        }

        //提交表单
        if (commit) {
            KeyboardUtils.hideSoftInput(this) //隐藏软键盘
            val jsonY = JsonObject()
            jsonY.addProperty("code", orderCode)
            presenter.loadPutawayContainer(jsonY)
        }
        return true
    }

    //将数据填充到页面输入框
    private fun fillFields(putawayContainerFromReturnItemBean: PutawayContainerFromReturnItemBean) {
        // Fills the form from the given batch. The actual location is overwritten only when the
        // batch carries a non-empty actLocCode, so a value typed earlier survives an empty one.
        putawayContainerFromReturnItemBean.apply {
            //回仓店铺
            findViewById<CommonSelectView>(R.id.csv_shop_nick).setContent(shopNick)
            //回仓批次
            findViewById<CommonEditView>(R.id.cev_return_number).setEditText(returnNumber)
            //回仓数量
            findViewById<CommonEditView>(R.id.cev_return_quantity).setEditText(returnQuantityBU)
            //建议库位
            findViewById<CommonEditView>(R.id.cev_to_loc).setEditText(toLoc)
            if (!actLocCode.isNullOrEmpty()) {
                //实际库位
                findViewById<CommonEditView>(R.id.cev_act_loc).setEditText(actLocCode)
            }
            // Focus moves to the actual location so the next scan there submits the form.
            findViewById<CommonEditView>(R.id.cev_act_loc).requestFocus()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results that carry data are used, and the scanned text is read from the
        // "data" extra. Request codes other than 1 and 2 are ignored.
        if (resultCode == RESULT_OK && data != null) {
            val resultCodeMsg = data.getStringExtra("data")
            when (requestCode) {
                1 -> findViewById<CommonEditView>(R.id.cev_code).setEditTextAndSelect(resultCodeMsg)
                2 -> findViewById<CommonEditView>(R.id.cev_act_loc).setEditTextAndSelect(resultCodeMsg)
            }
        }
    }


}
