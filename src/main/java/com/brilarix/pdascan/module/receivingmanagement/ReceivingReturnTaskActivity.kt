/*
 * Drives a scanning screen for one return task, where a sheet number, an item barcode and, for the
 * "疑难件收上一体" type, a target location are entered in turn and each is sent to the presenter as a
 * JSON object. The presenter answers through the contract's show callbacks. A sheet-number result
 * reveals the barcode field, a barcode result either finishes or opens the location step, and a
 * location or final-submit result clears the inputs and redraws the screen from the returned task.
 * The text in the return-type selector is shared state: it decides which carrier and company
 * fields show and which ids every request carries. Until showReturnTask has stored returnTask,
 * containerReturnId goes out as null and asnId cannot be kept.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.Toolbar

import cn.qqtheme.framework.picker.SinglePicker

import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.baselibs.widgets.CommonSelectView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dialog.OnSelectListener
import com.brilarix.pdascan.dialog.SingleItemDialog
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingReturnTaskContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ReturnTaskInitBean
import com.brilarix.pdascan.module.receivingmanagement.presenter.ReceivingReturnTaskPresenter
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 收货管理-退货任务
 */
class ReceivingReturnTaskActivity : BaseBroadcastActivity<ReceivingReturnTaskPresenter>(),
    ReceivingReturnTaskContract.View {

    /**
     * The three entries the return-type picker offers. applyReturnType, setReturnTypeData and
     * showItemBarcodeResult compare the selector's text against these exact strings, so renaming
     * one here without changing them leaves that type with no carrier or company handling.
     */
    private val returnTypes = arrayOf(
        "正常件",
        "疑难件",
        "疑难件收上一体"
    )

    /**
     * Set only by showReturnTask. It supplies containerReturnId to every request and any preset
     * carrierEntity or companyEntity, and it stores the asnId that showSheetNumberResult receives.
     */
    private var returnTask: ReturnTaskInitBean? = null
    /**
     * Filled by showCarriers and showCompanies, which applyReturnType triggers only when the task
     * has no preset entity. The pickers do nothing while these are null or empty.
     */
    private var carrierList: MutableList<ItemIdNameInfo>? = null
    private var companyList: MutableList<ItemIdNameInfo>? = null
    /**
     * The carrier and company that setReturnTypeData sends. They come from a preset task entity,
     * the first list entry, or a picker choice, whichever was set last.
     */
    private var selectedCarrier: ItemIdNameInfo? = null
    private var selectedCompany: ItemIdNameInfo? = null
    /**
     * Set only in the combined-type branch of showItemBarcodeResult and read by submitItemData.
     * clearInputs does not reset them, so they keep their last values across tasks.
     */
    private var locationId: String? = null
    private var itemId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_receiving_retrun_task

    override fun createPresenter(): ReceivingReturnTaskPresenter = ReceivingReturnTaskPresenter()

    /**
     * Loading the task starts here. Its answer, showReturnTask, then sets the return type, which
     * may in turn load the carrier and company lists.
     */
    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.tb_return_task), getString(R.string.str_receiving_return_task))
        presenter.loadReturnTaskInfo()
    }

    /**
     * Request codes 1, 2 and 3 given to setScanAction are the same codes onActivityResult matches
     * to put scanned text into the sheet, barcode and location fields. The enter action on each
     * field calls its submit method with submit set to true.
     */
    override fun initData() {
        findViewById<CommonSelectView>(R.id.sv_return_task_return_type).setOnClickListener {
            showReturnTypePicker()
        }
        findViewById<CommonSelectView>(R.id.sv_return_task_carrier).setOnClickListener {
            showCarrierPicker()
        }
        findViewById<CommonSelectView>(R.id.sv_return_task_company).setOnClickListener {
            showCompanyPicker()
        }
        findViewById<CommonEditView>(R.id.ev_return_task_sheet_number).setScanAction(this, 1, CommonEditView.OnEditTextEnterAction { view, content ->
            submitReturnCode(true)
        })
        findViewById<CommonEditView>(R.id.ev_return_task_barcode).setScanAction(this, 2, CommonEditView.OnEditTextEnterAction { view, content ->
            submitItemBarcode(true)
        })
        findViewById<CommonEditView>(R.id.ev_return_task_location).setScanAction(this, 3, CommonEditView.OnEditTextEnterAction { view, content ->
            submitLocation(true)
        })
        findViewById<QMUIRoundButton>(R.id.btn_return_task_submit).setOnClickListener {
            confirmSubmit()
        }
    }

    /**
     * The first carrier becomes the default choice. An empty or null list leaves the earlier
     * selection and the selector text as they were.
     */
    override fun showCarriers(data: ResponseListBase<ItemIdNameInfo>) {
        carrierList = data.list
        if (!carrierList.isNullOrEmpty()) {
            selectedCarrier = data.list[0]
            findViewById<CommonSelectView>(R.id.sv_return_task_carrier).setContent(selectedCarrier?.name)

        }
    }

    /**
     * Same defaulting as showCarriers. For example, a list of [A, B] selects A and shows its name
     * until the picker changes it.
     */
    override fun showCompanies(data: ResponseListBase<ItemIdNameInfo>) {
        companyList = data.list
        if (!companyList.isNullOrEmpty()) {
            selectedCompany = data.list[0]
            findViewById<CommonSelectView>(R.id.sv_return_task_company).setContent(selectedCompany?.name)
        }
    }

    /**
     * The returned asnId is kept in returnTask, because the barcode and location requests read it
     * from there rather than from the screen. If returnTask is still null, the safe call drops the
     * value.
     */
    override fun showSheetNumberResult(data: ReturnTaskInitBean) {
        returnTask?.asnId = data.asnId
        // The barcode field stays hidden until a sheet number has been accepted, and clearInputs
        // hides it again after each finished item.
        findViewById<CommonEditView>(R.id.ev_return_task_barcode).visibility = View.VISIBLE
        findViewById<CommonEditView>(R.id.ev_return_task_barcode).requestFocus()
    }

    /**
     * Redraws the screen from a task object. It is used for the first load and again after each
     * finished item, always after clearInputs in the latter case.
     */
    override fun showReturnTask(data: ReturnTaskInitBean) {
        this.returnTask = data
        applyReturnType(data.returnType)
        // The container code controls both its own field and the final submit button. An empty
        // code hides both, so confirmSubmit cannot be reached until the server reports a
        // container.
        if (!TextUtils.isEmpty(data.containerReturnCode)) {
            findViewById<CommonEditView>(R.id.ev_return_task_container_number).visibility = View.VISIBLE
            findViewById<CommonEditView>(R.id.ev_return_task_container_number).setEditText(data.containerReturnCode)
            findViewById<QMUIRoundButton>(R.id.btn_return_task_submit).visibility = View.VISIBLE
        } else {
            findViewById<CommonEditView>(R.id.ev_return_task_container_number).visibility = View.GONE
            findViewById<CommonEditView>(R.id.ev_return_task_container_number).setEditText("")
            findViewById<QMUIRoundButton>(R.id.btn_return_task_submit).visibility = View.GONE
        }
        // A returnNumber of 0 hides the count. For example, 5 shows the field with the text "5".
        if (data.returnNumber != 0) {
            findViewById<CommonEditView>(R.id.ev_return_task_number).visibility = View.VISIBLE
            findViewById<CommonEditView>(R.id.ev_return_task_number).setEditText(data.returnNumber.toString())
        } else {
            findViewById<CommonEditView>(R.id.ev_return_task_number).visibility = View.GONE
            findViewById<CommonEditView>(R.id.ev_return_task_number).setEditText("")
        }
        // Focus always ends on the sheet-number field, ready for the next scan.
        findViewById<CommonEditView>(R.id.ev_return_task_sheet_number).requestFocus()
    }

    /**
     * A location scan clears every input before the screen is redrawn from the response. The fields
     * that showReturnTask does not touch therefore stay hidden and empty.
     */
    override fun showLocationResult(data: ReturnTaskInitBean) {
        showWarning("收货成功")
        clearInputs()
        showReturnTask(data)
    }

    /**
     * Resets the same way as a location result but shows no success warning.
     */
    override fun showReturnTaskSubmitResult(data: ReturnTaskInitBean) {
        clearInputs()
        showReturnTask(data)
    }

    /**
     * The result branches on the return type shown on screen, not on a field of the response. For
     * the combined type the scan is not finished yet: the suggested location is shown and focus
     * moves to the location field. All other types finish here, and the screen is reset the same
     * way as after a location scan.
     */
    override fun showItemBarcodeResult(data: ReturnTaskInitBean) {
        // The combined-type branch keeps itemId and locationId for submitItemData. It also puts
        // the suggested locationCode into both the read-only actual-location field and the
        // editable location field, so an unchanged field passes the match check in submitLocation.
        if (TextUtils.equals(
                findViewById<CommonSelectView>(R.id.sv_return_task_return_type).content,
                "疑难件收上一体"
            )) {
            itemId = data.itemId
            locationId = data.locationId
            findViewById<CommonEditView>(R.id.cev_return_task_actual_location).setEditText(data.locationCode)
            findViewById<CommonEditView>(R.id.cev_return_task_actual_location).visibility = View.VISIBLE
            findViewById<CommonEditView>(R.id.ev_return_task_location).visibility = View.VISIBLE
            findViewById<CommonEditView>(R.id.ev_return_task_location).setEditText(data.locationCode)
            findViewById<CommonEditView>(R.id.ev_return_task_location).requestFocus()
        } else {
            showWarning("收货成功")
            clearInputs()
            showReturnTask(data)
        }
    }

    /**
     * 校验并提交单号
     */
    fun submitReturnCode(submit: Boolean): Boolean {
        // Returns false and warns when the sheet number is empty. With submit set to false it only
        // validates. With true it also sends the sheet number together with the current container
        // id and return type.
        val number = findViewById<CommonEditView>(R.id.ev_return_task_sheet_number).editTextContent
        // Both the empty check and the send read the field's current text, so a scan placed by
        // onActivityResult is picked up the same way as typed input.
        if (TextUtils.isEmpty(number)) {
            showWarning("请扫描或者输入单号")
            return false
        }
        if (submit) {
            KeyboardUtils.hideSoftInput(this)
            val json = JsonObject()
            json.addProperty("code", number)
            json.addProperty("containerReturnId", returnTask?.containerReturnId)
            // The return type is sent as the selector's display text, for example "正常件", not as an
            // index.
            json.addProperty("returnType", findViewById<CommonSelectView>(R.id.sv_return_task_return_type).content)
            setReturnTypeData(json)
            presenter.scanSheetNumber(json)
        }
        return true
    }

    /**
     * 校验并提交货品条码
     */
    private fun submitItemBarcode(submit: Boolean): Boolean {
        // Called only to show the sheet-number warning. Its result is not checked, so the barcode
        // check below still runs.
        submitReturnCode(false)
        val barcode = findViewById<CommonEditView>(R.id.ev_return_task_barcode).editTextContent
        if (TextUtils.isEmpty(barcode)) {
            showWarning("请扫描或者输入货品条码")
            return false
        }
        if (submit) {
            KeyboardUtils.hideSoftInput(this)
            val json = JsonObject()
            json.addProperty("containerReturnId", returnTask?.containerReturnId)
            // The sheet number is read again from the field rather than from the accepted request,
            // so whatever text is in the field at this moment is sent.
            json.addProperty("code", findViewById<CommonEditView>(R.id.ev_return_task_sheet_number).editTextContent)
            json.addProperty("returnType", findViewById<CommonSelectView>(R.id.sv_return_task_return_type).content)
            // asnId is present only after showSheetNumberResult has stored it. Otherwise the
            // request carries null.
            json.addProperty("asnId", returnTask?.asnId)
            json.addProperty("itemBarcode", barcode)
            setReturnTypeData(json)
            presenter.scanItemBarcode(json)
        }
        return true
    }

    /**
     * 验证目标库位
     */
    private fun submitLocation(submit: Boolean): Boolean {
        // Same non-sending sheet-number check as in submitItemBarcode. Its result does not
        // stop the location step.
        submitReturnCode(false)
        // The barcode is checked again because the location request resends it.
        val barcode = findViewById<CommonEditView>(R.id.ev_return_task_barcode).editTextContent
        if (TextUtils.isEmpty(barcode)) {
            showWarning("请扫描或者输入货品条码")
            return false
        }
        val taskLocation = findViewById<CommonEditView>(R.id.ev_return_task_location).editTextContent
        if (TextUtils.isEmpty(taskLocation)) {
            showWarning("请扫描或者输入目标库位")
            return false
        }
        // The actual-location field holds the location suggested in showItemBarcodeResult. A
        // different scanned location needs confirmation before anything is sent.
        val actualLocation = findViewById<CommonEditView>(R.id.cev_return_task_actual_location).editTextContent
        if (!TextUtils.equals(actualLocation, taskLocation)) {
            // The first callback sends the item with the scanned location anyway. The second puts
            // focus back on the location field for a new scan.
            showCustomDialog("库位不匹配，是否确认？", false, { confirm ->
                submitItemData(submit, barcode, taskLocation)
            }, { confirm ->
                findViewById<CommonEditView>(R.id.ev_return_task_location).requestEditFocus()
            })
            // Returns false even though confirming in the dialog later submits. The result only
            // tells whether the request went out directly.
            return false
        }
        submitItemData(submit, barcode, taskLocation)
        return true
    }

    /**
     * 添加返回类型对应的参数
     */
    private fun setReturnTypeData(json: JsonObject) {
        // The selector text picks the extra fields. "正常件" adds only the carrier, the other two
        // types add carrier and company, and any other text adds none. The ids and names are null
        // when nothing is selected.
        val returnType = findViewById<CommonSelectView>(R.id.sv_return_task_return_type).content
        if (TextUtils.equals(returnType, "疑难件")) {
            json.addProperty("carrierId", selectedCarrier?.id)
            json.addProperty("carrierName", selectedCarrier?.name)
            json.addProperty("companyId", selectedCompany?.id)
            json.addProperty("companyName", selectedCompany?.name)
        } else if (TextUtils.equals(returnType, "正常件")) {
            json.addProperty("carrierId", selectedCarrier?.id)
            json.addProperty("carrierName", selectedCarrier?.name)
        } else if (TextUtils.equals(returnType, "疑难件收上一体")) {
            json.addProperty("carrierId", selectedCarrier?.id)
            json.addProperty("carrierName", selectedCarrier?.name)
            json.addProperty("companyId", selectedCompany?.id)
            json.addProperty("companyName", selectedCompany?.name)
        }
    }

    /**
     * 提交数据
     */
    private fun submitItemData(submit: Boolean, barcode: String?, locationCode: String?) {
        // With submit set to false nothing is sent. This request combines the sheet, barcode, item
        // and location data, and it reuses the itemId and locationId kept from the last
        // combined-type barcode result.
        if (submit) {
            KeyboardUtils.hideSoftInput(this)
            val json = JsonObject()
            json.addProperty("containerReturnId", returnTask?.containerReturnId)
            json.addProperty("code", findViewById<CommonEditView>(R.id.ev_return_task_sheet_number).editTextContent)
            json.addProperty("returnType", findViewById<CommonSelectView>(R.id.sv_return_task_return_type).content)
            json.addProperty("asnId", returnTask?.asnId)
            json.addProperty("itemBarcode", barcode)
            json.addProperty("itemId", itemId)
            json.addProperty("locationId", locationId)
            json.addProperty("actualLocationCode", locationCode)
            setReturnTypeData(json)
            presenter.scanLocation(json)
        }
    }

    /**
     * 清空数据
     */
    private fun clearInputs() {
        // Every step field is emptied and hidden, including the container and count fields.
        // showReturnTask then shows only those its data calls for. The sheet-number field stays
        // visible.
        findViewById<CommonEditView>(R.id.ev_return_task_sheet_number).clearText()
        findViewById<CommonEditView>(R.id.ev_return_task_barcode).clearText()
        findViewById<CommonEditView>(R.id.ev_return_task_barcode).visibility = View.GONE
        findViewById<CommonEditView>(R.id.ev_return_task_location).clearText()
        findViewById<CommonEditView>(R.id.ev_return_task_location).visibility = View.GONE
        findViewById<CommonEditView>(R.id.cev_return_task_actual_location).clearText()
        findViewById<CommonEditView>(R.id.cev_return_task_actual_location).visibility = View.GONE
        findViewById<CommonEditView>(R.id.ev_return_task_container_number).clearText()
        findViewById<CommonEditView>(R.id.ev_return_task_container_number).visibility = View.GONE
        findViewById<CommonEditView>(R.id.ev_return_task_number).clearText()
        findViewById<CommonEditView>(R.id.ev_return_task_number).visibility = View.GONE
    }


    /**
     * Only successful results that carry an Intent are used. The scanned text is read from the
     * "data" extra, and an unknown request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理扫描结果（在界面显示）
        if (resultCode == Activity.RESULT_OK && data != null) {
            val content: String? = data.getStringExtra("data")
            // This only fills the field and selects its text. Sending still goes through the
            // field's enter action.
            when (requestCode) {
                1 -> findViewById<CommonEditView>(R.id.ev_return_task_sheet_number).setEditTextAndSelect(content)
                2 -> findViewById<CommonEditView>(R.id.ev_return_task_barcode).setEditTextAndSelect(content)
                3 -> findViewById<CommonEditView>(R.id.ev_return_task_location).setEditTextAndSelect(content)
                else -> {}
            }
        }
    }

    private fun showCarrierPicker() {
        if (!carrierList.isNullOrEmpty()) {
            // The picker opens only once showCarriers has supplied a non-empty list. A choice
            // replaces selectedCarrier and the shown name at once.
            XPopup.Builder(this).moveUpToKeyboard(false).asCustom(
                SingleItemDialog(this).setItems(carrierList!!)
                    .setSelectListener(object : OnSelectListener {
                        override fun onSelect(data: Int, item: ItemIdNameInfo) {
                            selectedCarrier = item
                            findViewById<CommonSelectView>(R.id.sv_return_task_carrier).setContent(item.name)
                        }
                    })).show()
        }
    }

    private fun showCompanyPicker() {
        if (!companyList.isNullOrEmpty()) {
            // Same pattern as the carrier picker, for selectedCompany.
            XPopup.Builder(this).moveUpToKeyboard(false).asCustom(
                SingleItemDialog(this).setItems(companyList!!)
                    .setSelectListener(object : OnSelectListener {
                        override fun onSelect(data: Int, item: ItemIdNameInfo) {
                            selectedCompany = item
                            findViewById<CommonSelectView>(R.id.sv_return_task_company).setContent(item.name)
                        }
                    })).show()
        }
    }

    private fun showReturnTypePicker() {
        if (returnTypes.isNotEmpty()) {
            val picker = SinglePicker(this, returnTypes)
            picker.setCanceledOnTouchOutside(true)
            // The wheel always opens on the first entry, whatever type is currently shown.
            picker.setSelectedIndex(0)
            picker.setCycleDisable(true)
            picker.setHeight(SizeUtils.dp2px(188f))
            picker.setTopBackgroundColor(Color.WHITE)
            picker.setTopHeight(42)
            picker.setTopLineColor(Color.parseColor("#E0E0E0"))
            picker.setDividerColor(Color.parseColor("#bdbdbd"))
            picker.setTitleText(R.string.str_re_choice)
            picker.setTitleTextSize(14)
            picker.setTextColor(Color.parseColor("#000000"))
            picker.setCancelTextColor(Color.RED)
            picker.setCancelTextSize(17)
            picker.setSubmitTextColor(Color.parseColor("#565656"))
            picker.setSubmitTextSize(17)
            // A pick re-runs applyReturnType with the chosen text, which may change the visible
            // fields and reload the carrier or company lists.
            picker.setOnItemPickListener { index, item ->
                applyReturnType(item)
            }
            picker.show()
        }
    }

    /**
     * 根据退货类型切换承运商与公司的显示、可选状态和数据
     */
    private fun applyReturnType(returnType: String?) {
        // An empty or null type falls back to "正常件", so the selector always holds one of the three
        // known strings.
        if (!TextUtils.isEmpty(returnType)) {
            findViewById<CommonSelectView>(R.id.sv_return_task_return_type).setContent(returnType)
        } else {
            findViewById<CommonSelectView>(R.id.sv_return_task_return_type).setContent("正常件")
        }
        // Later checks read the selector back, so the fallback value is the one compared.
        val returnType2 = findViewById<CommonSelectView>(R.id.sv_return_task_return_type).content
        if (TextUtils.equals(returnType2, "疑难件")) {
            findViewById<CommonSelectView>(R.id.sv_return_task_carrier).visibility = View.VISIBLE
            // A carrier preset on the task is used as is and locks both the carrier and
            // return-type selectors. Without one, both stay open and the list is fetched, and
            // showCarriers then picks its first entry.
            if (returnTask?.carrierEntity != null) {
                selectedCarrier = returnTask?.carrierEntity
                findViewById<CommonSelectView>(R.id.sv_return_task_return_type).isEnabled = false
                findViewById<CommonSelectView>(R.id.sv_return_task_carrier).isEnabled = false
                findViewById<CommonSelectView>(R.id.sv_return_task_carrier)
                    .setContent(selectedCarrier?.name)
            } else {
                findViewById<CommonSelectView>(R.id.sv_return_task_return_type).isEnabled = true
                findViewById<CommonSelectView>(R.id.sv_return_task_carrier).isEnabled = true
                presenter.loadCarriers()
            }
            findViewById<CommonSelectView>(R.id.sv_return_task_company).visibility = View.VISIBLE
            if (returnTask?.companyEntity != null) {
                selectedCompany = returnTask?.companyEntity
                findViewById<CommonSelectView>(R.id.sv_return_task_return_type).isEnabled = false
                findViewById<CommonSelectView>(R.id.sv_return_task_company).isEnabled = false
                findViewById<CommonSelectView>(R.id.sv_return_task_company)
                    .setContent(selectedCompany?.name)
            } else {
                // This line keeps the return-type selector locked when the carrier branch above
                // already locked it. For example, a preset carrier with no preset company leaves
                // the type locked but the company open.
                findViewById<CommonSelectView>(R.id.sv_return_task_return_type).isEnabled = returnTask?.carrierEntity == null
                findViewById<CommonSelectView>(R.id.sv_return_task_company).isEnabled = true
                presenter.loadCompanies()
            }
        } else if (TextUtils.equals(returnType2, "正常件")) {
            findViewById<CommonSelectView>(R.id.sv_return_task_carrier).visibility = View.VISIBLE
            // The company is hidden for this type. Any earlier selectedCompany is kept but not
            // sent, because setReturnTypeData adds only the carrier for "正常件".
            findViewById<CommonSelectView>(R.id.sv_return_task_company).visibility = View.GONE
            if (returnTask?.carrierEntity != null) {
                selectedCarrier = returnTask?.carrierEntity
                findViewById<CommonSelectView>(R.id.sv_return_task_return_type).isEnabled = false
                findViewById<CommonSelectView>(R.id.sv_return_task_carrier).isEnabled = false
                findViewById<CommonSelectView>(R.id.sv_return_task_carrier)
                    .setContent(selectedCarrier?.name)
            } else {
                findViewById<CommonSelectView>(R.id.sv_return_task_return_type).isEnabled = true
                findViewById<CommonSelectView>(R.id.sv_return_task_carrier).isEnabled = true
                presenter.loadCarriers()
            }
        } else if (TextUtils.equals(returnType2, "疑难件收上一体")) {
            // For the combined type, all three selectors stay enabled even when a carrier or
            // company is preset. The preset only fills the selection and skips the list load.
            findViewById<CommonSelectView>(R.id.sv_return_task_return_type).isEnabled = true
            findViewById<CommonSelectView>(R.id.sv_return_task_carrier).isEnabled = true
            findViewById<CommonSelectView>(R.id.sv_return_task_carrier).visibility = View.VISIBLE
            if (returnTask?.carrierEntity != null) {
                selectedCarrier = returnTask?.carrierEntity
                findViewById<CommonSelectView>(R.id.sv_return_task_carrier)
                    .setContent(selectedCarrier?.name)
            } else {
                presenter.loadCarriers()
            }
            findViewById<CommonSelectView>(R.id.sv_return_task_company).visibility = View.VISIBLE
            findViewById<CommonSelectView>(R.id.sv_return_task_company).isEnabled = true
            if (returnTask?.companyEntity != null) {
                selectedCompany = returnTask?.companyEntity
                findViewById<CommonSelectView>(R.id.sv_return_task_company)
                    .setContent(selectedCompany?.name)
            } else {
                presenter.loadCompanies()
            }
        }
    }

    /**
     * 提交本单，需要二次确认
     */
    private fun confirmSubmit() {
        // Nothing happens without a container id. Such a task also keeps the submit button hidden
        // through showReturnTask.
        if (TextUtils.isEmpty(returnTask?.containerReturnId)) {
            return
        }
        showCustomDialog(
            "是否确认提交？", false,
            {
                // Only the container id is sent. The presenter's reply arrives in
                // showReturnTaskSubmitResult, which clears and redraws the screen.
                val json = JsonObject()
                json.addProperty("containerReturnId", returnTask?.containerReturnId)
                presenter.submitReturnTask(json)
            }, null
        )
    }
}
