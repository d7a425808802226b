/*
 * Drives a receiving screen in which the operator scans a container, then an item barcode, then
 * either serial numbers or a quantity, and finally confirms a receipt. Each field's enter action
 * checks every earlier field again and then asks the presenter to load data. Results arrive in the
 * overridden contract View methods (showContainerInfo, showStandardDetails, showItemIdNameList and
 * the two showElectric methods), and these reveal the next field. The running received count, the
 * comma-joined serial list, the chosen status and supplier, and the container flags live in fields
 * shared by these callbacks and by submitReceive. A result whose recordFlag is true closes the
 * screen; any other result in showElectricStandardDetails clears the form back to the container
 * step.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cn.qqtheme.framework.picker.SinglePicker
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.utils.StringUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.baselibs.widgets.CommonSelectView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromContainerContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ContainerBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.EventBusMessage
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving
import com.brilarix.pdascan.module.receivingmanagement.presenter.ReceivingFromContainerPresenter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.math.BigDecimal
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

/**
 * Holds one receipt taken from the intent and works through its containers and items one at a
 * time; the fields below carry the current container and item between the scan callbacks.
 */
class ReceivingFurnitureFromContainerActivity : BaseBroadcastActivity<ReceivingFromContainerPresenter>(),
    ReceivingFromContainerContract.View {
    /**
     * Set in showStandardDetails when the lot rule contains the supplier rule; submitReceive then
     * refuses to continue until a supplier is chosen.
     */
    private var supplierRequired = false
    /**
     * Supplier sent with the receipt; filled by the supplier picker, or preset when the details
     * list exactly one supplier.
     */
    private var supplierId = 0
    /**
     * Taken from the accepted container result and sent with every receipt; stays 0 if the result
     * carried no id.
     */
    private var containerId = 0
    /**
     * When true, a pick bill code must be scanned after the quantity or serials are complete and
     * before submitReceive goes ahead.
     */
    private var pickBillCode = false
    /**
     * Receipt header passed in the intent under "data"; its code and companyCode select the
     * container, and its id scopes the item lookup.
     */
    private var receiving: StandardReceiving? = null

    /**
     * Item details for the barcode currently loaded; its isAutoCommit and beSnCode flags choose
     * which of three counting modes the screen uses.
     */
    private var details: StandardDetails? = null
    /**
     * Options for the item status picker, built either from the details' own status list or from
     * the company's item names.
     */
    private var itemList: List<ItemIdNameInfo>? = null

    /**
     * Running total for the current item, seeded with the quantity already received before this
     * session so it can be compared directly against the expected quantity; each accepted serial
     * adds one.
     */
    private var receivedCount = 0
    /**
     * Serials accepted in this session joined by commas, for example "A,B"; both its element count
     * and its text are used on submit.
     */
    private val snCodes = StringBuilder("")
    /**
     * Status chosen for the receipt; submitReceive stops with a warning while it is null.
     */
    private var selectedItem: ItemIdNameInfo? = null
    override fun getLayoutId() = R.layout.activity_receiving_furniture_from_container

    override fun createPresenter() = ReceivingFromContainerPresenter()

    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), getString(R.string.str_re_container))
        // A missing extra leaves receiving null; later calls then fall back to empty codes and id
        // 0.
        receiving = intent?.getSerializableExtra("data") as StandardReceiving?
        findViewById<TextView>(R.id.tv_receiving_code).text = "收货单号：${receiving?.code}"
        // The container code is the first field of the flow, so it takes focus.
        findViewById<CommonEditView>(R.id.edit_container_code).requestEditFocus()
    }

    /**
     * 重置表单
     */
    fun resetForm() {
        // Returns the screen to the container step: every item-level field is cleared and hidden,
        // the container code is emptied, and the serial list and received count are zeroed so the
        // next item seeds its count again in showStandardDetails. details, selectedItem,
        // supplierId, containerId and pickBillCode are left as they are.
        findViewById<CommonEditView>(R.id.edit_item_bar_code).setEditText("")
        findViewById<CommonEditView>(R.id.edit_item_bar_code).visibility = View.GONE
        findViewById<CommonEditView>(R.id.edit_container_code).setEditText("")
        findViewById<TextView>(R.id.tv_item_code).text = ""
        findViewById<TextView>(R.id.tv_item_code).visibility = View.GONE
        findViewById<TextView>(R.id.tv_item_name).text = ""
        findViewById<TextView>(R.id.tv_item_name).visibility = View.GONE
        findViewById<TextView>(R.id.tv_lot_rule).text = ""
        findViewById<TextView>(R.id.tv_lot_rule).visibility = View.GONE
        findViewById<TextView>(R.id.tv_expected_quantity).text = ""
        findViewById<TextView>(R.id.tv_expected_quantity).visibility = View.GONE
        findViewById<TextView>(R.id.tv_received_quantity).text = ""
        findViewById<TextView>(R.id.tv_received_quantity).visibility = View.GONE
        findViewById<CommonEditView>(R.id.edit_quantity).setEditText("")
        findViewById<CommonEditView>(R.id.edit_quantity).visibility = View.GONE
        findViewById<CommonEditView>(R.id.edit_sn_code).setEditText("")
        findViewById<CommonEditView>(R.id.edit_sn_code).visibility = View.GONE

        findViewById<CommonSelectView>(R.id.select_date).content = ""
        findViewById<CommonSelectView>(R.id.select_date).visibility = View.GONE
        findViewById<CommonSelectView>(R.id.select_supplier).content = ""
        findViewById<CommonSelectView>(R.id.select_supplier).visibility = View.GONE
        findViewById<CommonSelectView>(R.id.select_item_status).content = ""
        findViewById<CommonSelectView>(R.id.select_item_status).visibility = View.GONE

        findViewById<CommonEditView>(R.id.edit_pick_code).setEditText("")
        findViewById<CommonEditView>(R.id.edit_pick_code).visibility = View.GONE
        // The submit button is hidden too; showStandardDetails shows it again once an item is
        // loaded.
        findViewById<QMUIRoundButton>(R.id.btn_submit).visibility = View.GONE

        snCodes.clear()
        receivedCount = 0

    }

    override fun initData() {
        // The numbers 3, 1, 2 and 4 given to setScanAction are the same request codes that
        // onActivityResult uses to put a returned scan into the matching field.
        findViewById<CommonEditView>(R.id.edit_container_code).setScanAction(
            this,
            3,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(editText: EditText, text: String) {
                    // Entering a container code loads the container; the actions below call their
                    // own check with the load or submit flag set.
                    checkContainerInput(true)
                }
            })
        findViewById<CommonEditView>(R.id.edit_item_bar_code).setScanAction(
            this,
            1,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(editText: EditText, text: String) {
                    checkItemInput(true)
                }
            })
        // The quantity field has only an enter action and no scan action.
        findViewById<CommonEditView>(R.id.edit_quantity).setOnEditTextEnterAction(object :
            CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(editText: EditText, text: String) {
                checkQuantityInput(true)
            }
        })
        findViewById<CommonEditView>(R.id.edit_sn_code).setScanAction(
            this,
            2,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(editText: EditText, text: String) {
                    // The entered text itself is passed on as the serial rather than being read
                    // from the field again.
                    checkSnCode(true, text)
                }
            })
        findViewById<CommonEditView>(R.id.edit_pick_code).setScanAction(
            this,
            4,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(editText: EditText, text: String) {
                    checkPickCode(true)
                }
            })
        findViewById<CommonSelectView>(R.id.select_date).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The picker writes the chosen date straight into the select view's content view.
                showDatePicker(findViewById<CommonSelectView>(R.id.select_date).contentView)
            }
        })
        findViewById<CommonSelectView>(R.id.select_supplier).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // One picker method serves both lists; true picks from suppliers, false from item
                // statuses.
                showPicker(true)
            }
        })
        findViewById<CommonSelectView>(R.id.select_item_status).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showPicker(false)
            }
        })
        findViewById<QMUIRoundButton>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The button runs the same validation chain as scanning through to the end.
                submitReceive()
            }
        })
    }

    /**
     * Returns false with a warning when the container field is empty. With needLoad false it only
     * acts as a guard that later steps reuse. With true it also asks the presenter to load the
     * container for this receipt's code and company, using empty strings when the receipt is
     * missing.
     */
    private fun checkContainerInput(needLoad: Boolean): Boolean {
        val barCode = findViewById<CommonEditView>(R.id.edit_container_code).editTextContent
        if (TextUtils.isEmpty(barCode)) {
            showWarning("请扫描或者输入容器条码")
            return false
        }
        if (needLoad) {
            KeyboardUtils.hideSoftInput(this)
            val code = receiving?.code ?: ""
            val companyCode = receiving?.companyCode?: ""
            presenter.loadContainer(code, barCode,companyCode )
        }
        return true
    }

    /**
     * 处理条码输入初始化流程
     */
    private fun checkItemInput(needLoad: Boolean): Boolean {
//        验证容器是否输入完毕
        if (!checkContainerInput(false)) {
            return false
        }
        // Reached only when the container field is filled; with needLoad the item is looked up by
        // container code, receipt id (0 if none) and barcode.
        val itemBarCode = findViewById<CommonEditView>(R.id.edit_item_bar_code).editTextContent
        if (TextUtils.isEmpty(itemBarCode)) {
            showWarning("请扫描或者输入商品条码")
            return false
        }
        if (needLoad) {
            KeyboardUtils.hideSoftInput(this)
            val containerCode = findViewById<CommonEditView>(R.id.edit_container_code).editTextContent
            presenter.loadDetailsByBarCode(containerCode, receiving?.id ?: 0, findViewById<CommonEditView>(R.id.edit_item_bar_code).editTextContent)
        }
        return true
    }

    /**
     * Requires a non-empty pick code. With needSubmit it runs submitReceive, which validates
     * everything again before asking for confirmation, and then leaves the submit button visible.
     */
    private fun checkPickCode(needSubmit: Boolean): Boolean {
        val edit = findViewById<CommonEditView>(R.id.edit_pick_code)
        val pickCode = edit.editTextContent
        if (TextUtils.isEmpty(pickCode)) {
            showWarning(getString(R.string.str_re_dl_pick_code_tip))
            return false
        }
        if (needSubmit) {
            submitReceive()
            findViewById<QMUIRoundButton>(R.id.btn_submit).visibility = View.VISIBLE
        }
        return true
    }

    /**
     * Expected quantity of the current item, or 0 when no details are loaded.
     */
    private fun getExpectedQuantityTotal(): BigDecimal {
        return BigDecimal(details?.expectedQuantity ?: 0)
    }

    /**
     * compareTo returns 1 only when received is strictly greater, so reaching exactly the expected
     * quantity is allowed: with 10 expected, a total of 10 passes and 11 is exceeded.
     */
    private fun isQuantityExceeded(): Boolean {
        return getReceivedQuantityTotal().compareTo(getExpectedQuantityTotal()) == 1
    }

    /**
     * For auto-commit and serial-tracked items the total is just receivedCount, because each
     * accepted scan already raised it. For manual items the typed quantity is added, so
     * receivedCount 4 plus a typed 7 gives 11. That branch parses the quantity field, which
     * checkQuantityInput confirms is numeric before calling.
     */
    private fun getReceivedQuantityTotal(): BigDecimal {
        return if (details?.isAutoCommit == true) {
            BigDecimal(receivedCount)
        } else if (details?.beSnCode == true) {
            BigDecimal(receivedCount)
        } else {
            BigDecimal(receivedCount).add(BigDecimal(findViewById<CommonEditView>(R.id.edit_quantity).editTextContent))
        }
    }

    private fun submitReceive() {
        // Checks run in order: item status, supplier if required, date if required, typed quantity
        // for manual items, then the pick code. The first failure shows a warning and stops.
        if (selectedItem == null || findViewById<CommonSelectView>(R.id.select_item_status).content.isEmpty()) {
            showWarning(getString(R.string.str_re_dl_choice_good_status))
            return
        }
        if (supplierRequired && findViewById<CommonSelectView>(R.id.select_supplier).content.isEmpty()) {
            showWarning("请选择供应商")
            return
        }
        if (dateRequired && findViewById<CommonSelectView>(R.id.select_date).content.isEmpty()) {
            showWarning("请选择日期")
            return
        }
        // Manual quantity entry is validated only for items that are neither auto-committed nor SN-tracked
        if (details?.isAutoCommit == false && details?.beSnCode == false) {
            // Validates without submitting again; when pickBillCode is set this call also reveals
            // the pick code field, so for manual items the reveal branch below is then skipped.
            if (!checkQuantityInput(false))
                return
        }
        if (pickBillCode) {
            // If the pick field is still hidden, the first call only reveals and focuses it and
            // returns; the code is checked on the next submit attempt.
            if (findViewById<CommonEditView>(R.id.edit_pick_code).visibility != View.VISIBLE) {
                findViewById<CommonEditView>(R.id.edit_pick_code).visibility = View.VISIBLE
                findViewById<CommonEditView>(R.id.edit_pick_code).requestEditFocus()
                return
            }
            if (!checkPickCode(false)) {
                return
            }
        }
        KeyboardUtils.hideSoftInput(this)
        // Number shown in the confirmation text and sent as a string.
        var receiptQuantity: Any = 0
        if (details?.isAutoCommit == true) {
            // Counts only this session's units: receivedCount was seeded with the earlier received
            // quantity, so with 3 already received and 2 new serials, 5 minus 3 gives 2.
            receiptQuantity = (receivedCount - (details?.receivedQuantity?:0))
        } else if (details?.beSnCode == true) {
            receiptQuantity = (receivedCount - (details?.receivedQuantity?:0))
        } else {
            // Manual items with no serials send the typed text as it is; if serials were
            // collected, the sum is sent, so "A,B" with a typed 3 gives 5.
            if (TextUtils.isEmpty(snCodes)) {
                receiptQuantity = findViewById<CommonEditView>(R.id.edit_quantity).editTextContent
            } else {

                receiptQuantity = BigDecimal(snCodes.split(",").size).add(BigDecimal(findViewById<CommonEditView>(R.id.edit_quantity).editTextContent))

            }
        }
        // The request is sent only when the operator confirms. The select, pick and serial values
        // are read at that moment, while receiptQuantity was fixed above.
        val clickListener = View.OnClickListener {
            presenter.submitReceiving(
                details?.id ?: 0,
                selectedItem?.id?.toInt() ?: 0,
                details?.packageUnitId ?: 0,
                findViewById<CommonSelectView>(R.id.select_date).content,
                receiptQuantity.toString(),
                supplierId,
                containerId,
                ApiType.API_RECEIVING_CONTAINER_DETAILS_POST.code,
                findViewById<CommonEditView>(R.id.edit_pick_code).editTextContent,
                snCodes.toString(),
                ""
            )
        }
        showCustomDialog(
            "本次收货$receiptQuantity"+"件，是否确认收货",
            false,
            clickListener,
            null
        )
    }

    /**
     * Set only for lot rules that include the date rule; reset and set in showStandardDetails
     * alongside supplierRequired.
     */
    private var dateRequired = false

    /**
     * Opens a single-choice picker starting at index 0; a missing or empty list opens nothing and
     * shows no warning.
     */
    private fun showPicker(isSupplier: Boolean) {
        if (isSupplier) {
            val suppliers = details?.supplierList
            if (suppliers.isNullOrEmpty()) {
                return
            }
            // Picking a supplier stores its id for submit and shows its name.
            val picker = SinglePicker(this, suppliers)
            picker.let {
                it.setCanceledOnTouchOutside(true)
                it.setSelectedIndex(0)
                it.setCycleDisable(true)
                it.setHeight(SizeUtils.dp2px(188F))
                it.setTopBackgroundColor(-1)
                it.setTopHeight(42)
                it.setTopLineColor(Color.parseColor("#E0E0E0"))
                it.setDividerColor(Color.parseColor("#bdbdbd"))
                it.setTitleText(R.string.str_re_choice)
                it.setTitleTextSize(14)
                it.setTextColor(Color.parseColor("#000000"))
                it.setCancelTextColor(Color.RED)
                it.setCancelTextSize(17)
                it.setSubmitTextColor(Color.parseColor("#565656"))
                it.setSubmitTextSize(17)
            }
            picker.setOnItemPickListener { position, item ->
                supplierId = item.id
                findViewById<CommonSelectView>(R.id.select_supplier).content = item.name
            }
            picker.show()
        } else {
            // Copied to a local val because a mutable property cannot be smart-cast after the null
            // check.
            val items = itemList
            if (items.isNullOrEmpty()) {
                return
            }

            val picker = SinglePicker(this, items)
            picker.let {
                it.setCanceledOnTouchOutside(true)
                it.setSelectedIndex(0)
                it.setCycleDisable(true)
                it.setHeight(SizeUtils.dp2px(188F))
                it.setTopBackgroundColor(-1)
                it.setTopHeight(42)
                it.setTopLineColor(Color.parseColor("#E0E0E0"))
                it.setDividerColor(Color.parseColor("#bdbdbd"))
                it.setTitleText(R.string.str_re_choice)
                it.setTitleTextSize(14)
                it.setTextColor(Color.parseColor("#000000"))
                it.setCancelTextColor(Color.RED)
                it.setCancelTextSize(17)
                it.setSubmitTextColor(Color.parseColor("#565656"))
                it.setSubmitTextSize(17)
            }
            // Picking sets selectedItem, which submitReceive requires, and shows its name.
            picker.setOnItemPickListener { position, item ->
                selectedItem = item
                findViewById<CommonSelectView>(R.id.select_item_status).setContent(selectedItem?.name)
            }
            picker.show()
        }
    }

    /**
     * Opens a date dialog preset from the field's "year-month-day" text and writes the picked date
     * back in that form with a 1-based month, so monthOfYear 0 is written as 1.
     */
    private fun showDatePicker(view: TextView) {
        val onDateSetListener =
            DatePickerDialog.OnDateSetListener { _: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                view.text = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth
            }
        val text = view.text
        val dialog: DatePickerDialog? = if (text.isEmpty()) {
            DatePickerDialog.newInstance(onDateSetListener)
        } else {
            // Text that does not split into three numeric parts gives a null dialog, so nothing
            // opens. The month is turned back to 0-based, so a middle part of 3 becomes month
            // index 2.
            val dateString = text.split("-")
            if (dateString.size == 3) {
                try {
                    DatePickerDialog.newInstance(
                        onDateSetListener,
                        dateString[0].toInt(),
                        dateString[1].toInt() - 1,
                        dateString[2].toInt()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        }
        // Dates after today cannot be picked.
        dialog?.setMaxDate(Calendar.getInstance())
        dialog?.show(supportFragmentManager, "Datepickerdialog")
    }

    /**
     * Validation chain reaching back to the container: item and container must be filled, the
     * quantity must be numeric, and the total must not exceed the expected amount. With
     * pickBillCode the pick field is then revealed whatever needSubmit is; otherwise needSubmit
     * triggers submitReceive.
     */
    private fun checkQuantityInput(needSubmit: Boolean): Boolean {
        if (!checkItemInput(false)) {
            return false
        }
        val quantityStr = findViewById<CommonEditView>(R.id.edit_quantity).editTextContent
        if (TextUtils.isEmpty(quantityStr)) {
            showWarning("请输入实收数量")
            return false
        }

        // Non-numeric text is rejected here because isQuantityExceeded below parses it into a
        // BigDecimal.
        if (!StringUtils.isNumeric(quantityStr)) {
            showWarning("请输入正确数量")
            return false
        }

        if (isQuantityExceeded()) {
            showWarning("实收数量超过应收数量")
            return false
        }
        KeyboardUtils.hideSoftInput(this)
        if (pickBillCode) {
            findViewById<CommonEditView>(R.id.edit_pick_code).visibility = View.VISIBLE
            findViewById<CommonEditView>(R.id.edit_pick_code).requestEditFocus()
        } else {
            if (needSubmit) {
                submitReceive()
                findViewById<QMUIRoundButton>(R.id.btn_submit).visibility = View.VISIBLE
            }
        }
        return true
    }

    /**
     * Receives the details for a scanned barcode. It sets up the status choice and shows the
     * item's code, name, lot rule and expected quantity. It then decides from the lot rule whether
     * a date or a supplier is needed, and from the flags which counting mode applies.
     */
    override fun showStandardDetails(details: StandardDetails?) {
        this.details = details
        // A status list holding only id 0 triggers a load of the company's item names instead, and
        // showItemIdNameList preselects the first of them. Otherwise the statuses become the
        // picker options and the picker opens at once, with nothing selected until the operator
        // picks.
        if (details?.itemStatusList?.size == 1 && details.itemStatusList[0].id == 0){
            presenter.loadItemNames(details.companyId.toString())
        }else {
            itemList = ItemIdNameInfo.ofStatuses(details?.itemStatusList)
            findViewById<CommonSelectView>(R.id.select_item_status).visibility = View.VISIBLE
            showPicker(false)
        }

        findViewById<TextView>(R.id.tv_item_code).run {
            text = "商品代码：${details?.itemCode}"
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_item_name).run {
            text = String.format(getString(R.string.str_re_goods_name), details?.itemName)
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_lot_rule).run {
            text = String.format(getString(R.string.str_re_received_patch), details?.lotRuleCode)
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_expected_quantity).run {
            text = String.format(
                getString(R.string.str_re_should_expected_quantity),
                details?.expectedQuantity
            )
            visibility = View.VISIBLE
        }

        // Date and supplier are cleared and their required flags reset for each item, so a
        // previous item's rule does not carry over.
        findViewById<CommonSelectView>(R.id.select_date).content = ""
        findViewById<CommonSelectView>(R.id.select_date).visibility = View.GONE
        findViewById<CommonSelectView>(R.id.select_supplier).content = ""
        findViewById<CommonSelectView>(R.id.select_supplier).visibility = View.GONE
        findViewById<QMUIRoundButton>(R.id.btn_submit).visibility = View.VISIBLE
        dateRequired = false
        supplierRequired = false
        // Only one of the two rules is applied; if the lot rule contains both, the date is used
        // and no supplier is required.
        if (details?.lotRuleCode?.contains(getString(R.string.boolean_rule_date)) == true) {

            findViewById<CommonSelectView>(R.id.select_date).visibility = View.VISIBLE
            // The date is prefilled from the item's productDate.
            findViewById<CommonSelectView>(R.id.select_date).setContent(details?.productDate)
            dateRequired = true
        } else if (details?.lotRuleCode?.contains(getString(R.string.boolean_rule_supplier)) == true) {

            findViewById<CommonSelectView>(R.id.select_supplier).visibility = View.VISIBLE
            supplierRequired = true
            // A single supplier is chosen automatically; with more than one, the operator must
            // pick.
            if (!details.supplierList.isNullOrEmpty() && details.supplierList.size == 1) {
                supplierId = details.supplierList[0].id
                findViewById<CommonSelectView>(R.id.select_supplier).content = details.supplierList[0].name
            }
        }
        // Seeding only when the count is zero keeps serials already counted if details arrive
        // again without a reset; resetForm sets the count back to 0.
        if (receivedCount == 0) {
            receivedCount += details?.receivedQuantity?:0
        }
        // Auto-commit items have no quantity or serial input; the item barcode itself is passed as
        // the serial, so each barcode scan counts one unit through checkSnCode.
        if (details?.isAutoCommit == true) {

            findViewById<CommonEditView>(R.id.edit_quantity).setEditText("")
            findViewById<CommonEditView>(R.id.edit_quantity).visibility = View.GONE
            findViewById<CommonEditView>(R.id.edit_sn_code).setEditText("")
            findViewById<CommonEditView>(R.id.edit_sn_code).visibility = View.GONE
            checkSnCode(true, findViewById<CommonEditView>(R.id.edit_item_bar_code).editTextContent)
        } else {
            findViewById<TextView>(R.id.tv_received_quantity).run {
                text = String.format(
                    getString(R.string.str_re_should_received_quantity),
                    receivedCount
                )
                visibility = View.VISIBLE
            }
            // Serial-tracked items take one serial per scan; other items take a typed quantity.
            if (details?.beSnCode == true) {
                findViewById<CommonEditView>(R.id.edit_quantity).setEditText("")
                findViewById<CommonEditView>(R.id.edit_quantity).visibility = View.GONE
                findViewById<CommonEditView>(R.id.edit_sn_code).visibility = View.VISIBLE
                findViewById<CommonEditView>(R.id.edit_sn_code).requestEditFocus()
            } else {
                findViewById<CommonEditView>(R.id.edit_sn_code).setEditText("")
                findViewById<CommonEditView>(R.id.edit_sn_code).visibility = View.GONE
                findViewById<CommonEditView>(R.id.edit_quantity).visibility = View.VISIBLE
                findViewById<CommonEditView>(R.id.edit_quantity).requestEditFocus()
            }
        }
    }

    /**
     * Receives the loaded container. A non-empty message needs confirmation: accepting applies the
     * container's pick-code flag and id and opens the item field, while cancelling resets the form
     * and returns to an empty container field. Without a message the same values are applied
     * directly.
     */
    override fun showContainerInfo(container: ContainerBean?) {
        if (!container?.message.isNullOrEmpty()) {
            val listener = View.OnClickListener {
                pickBillCode = container?.bePickBillCode == true
                containerId = container?.containerId ?: 0
                findViewById<CommonEditView>(R.id.edit_item_bar_code).visibility = View.VISIBLE
                findViewById<CommonEditView>(R.id.edit_item_bar_code).requestEditFocus()

            }
            val cancelListener = View.OnClickListener {
                resetForm()
                findViewById<CommonEditView>(R.id.edit_container_code).setEditText("")
                findViewById<CommonEditView>(R.id.edit_container_code).requestEditFocus()
            }
            showCustomDialog(
                container?.message,
                false,
                listener,
                cancelListener
            )
        } else {
            pickBillCode = container?.bePickBillCode == true
            containerId = container?.containerId ?: 0
            findViewById<CommonEditView>(R.id.edit_item_bar_code).visibility = View.VISIBLE
            findViewById<CommonEditView>(R.id.edit_item_bar_code).requestEditFocus()
        }
    }

    /**
     * Validates one serial: earlier fields must be filled, the serial must not be empty, it must
     * not be found by a text search of the joined snCodes, and the count must not exceed the
     * expected amount. With needSave the serial is sent to the presenter with the container code,
     * details id and barcode; the count rises only when the result comes back.
     */
    private fun checkSnCode(needSave: Boolean, sn: String): Boolean {
        if (!checkItemInput(false)) {
            return false
        }
        if (TextUtils.isEmpty(sn)) {
            showWarning("请扫描或者输入SN码")
            return false
        }
        if (snCodes.contains(sn)) {
            showWarning("SN码：" + sn + "已存在！")
            return false
        }
        if (isQuantityExceeded()) {
            showWarning("实收数量超过应收数量")
            return false
        }
        if (needSave) {
            KeyboardUtils.hideSoftInput(this)
            findViewById<QMUIRoundButton>(R.id.btn_submit).visibility = View.VISIBLE
            val containerCode = findViewById<CommonEditView>(R.id.edit_container_code).editTextContent
            val barCode = findViewById<CommonEditView>(R.id.edit_item_bar_code).editTextContent
            presenter.loadElectricBySn(
                containerCode,
                sn,
                details?.id?:0,
                barCode,
            )
        }
        return true

    }

    /**
     * Runs once a serial is accepted. It raises receivedCount, shows the new count and appends the
     * serial to snCodes. Focus then returns to the barcode field for auto-commit items, or to a
     * cleared serial field otherwise.
     */
    override fun showElectricStandardDetailsWithCode(
        electricDetails: StandardDetailsElectric?,
        sn: String
    ) {
        receivedCount++
        findViewById<TextView>(R.id.tv_received_quantity).run {
            text = String.format(
                getString(R.string.str_re_should_received_quantity),
                receivedCount
            )
            visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(sn)) {
            if (TextUtils.isEmpty(snCodes)) {
                snCodes.append(sn)
            } else {
                snCodes.append(",")
                snCodes.append(sn)
            }
        }
        if (details?.isAutoCommit == true) {

            findViewById<CommonEditView>(R.id.edit_item_bar_code).requestEditFocus()
        } else {

            findViewById<CommonEditView>(R.id.edit_sn_code).setEditText("")
            findViewById<CommonEditView>(R.id.edit_sn_code).requestEditFocus()
        }
        // When the total reaches the expected quantity exactly, the receipt finishes by itself:
        // with pickBillCode the pick field is shown for a last scan, otherwise submitReceive opens
        // the confirmation. With 5 expected and 3 already received, this happens on the second new
        // serial.
        if (getReceivedQuantityTotal().compareTo(getExpectedQuantityTotal()) == 0) {
            if (pickBillCode) {
                findViewById<CommonEditView>(R.id.edit_pick_code).visibility = View.VISIBLE
                findViewById<CommonEditView>(R.id.edit_pick_code).requestEditFocus()
            } else {
                submitReceive()
                findViewById<QMUIRoundButton>(R.id.btn_submit).visibility = View.VISIBLE
            }
        }
    }

    /**
     * A true recordFlag plays a sound, posts EventBusMessage(true) unless the intent has a
     * "search" extra, and closes the screen; anything else clears the form and returns focus to
     * the container field.
     */
    override fun showElectricStandardDetails(electricDetails: StandardDetailsElectric?) {
        if (electricDetails?.recordFlag == true) {
            soundPoolUtils.play(200)
            if (!intent.hasExtra("search")) {
                EventBus.getDefault().post(EventBusMessage(true))

            }
            finish()
        } else {
            resetForm()
            findViewById<CommonEditView>(R.id.edit_container_code).requestEditFocus()
        }
    }

    /**
     * Receives the company's item names when the status list held only the id 0 entry. The first
     * name is preselected so submit can go ahead without opening the picker. A null or empty list
     * leaves the status field hidden and selectedItem unchanged.
     */
    override fun showItemIdNameList(result: ResponseListBase<ItemIdNameInfo>?) {
        itemList = result?.list
        if (!result?.list.isNullOrEmpty()) {
            selectedItem = result?.list?.get(0)
            findViewById<CommonSelectView>(R.id.select_item_status).visibility = View.VISIBLE
            findViewById<CommonSelectView>(R.id.select_item_status).setContent(selectedItem?.name)
        }

    }

    /**
     * Puts text returned by a scan screen into the field whose request code matches; results
     * without RESULT_OK or without data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val text = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    findViewById<CommonEditView>(R.id.edit_item_bar_code).setEditTextAndSelect(text)
                }
                2 -> {
                    findViewById<CommonEditView>(R.id.edit_sn_code).setEditTextAndSelect(text)
                }
                3 -> {
                    findViewById<CommonEditView>(R.id.edit_container_code).setEditTextAndSelect(text)
                }
                4 -> {
                    findViewById<CommonEditView>(R.id.edit_pick_code).setEditTextAndSelect(text)
                }
            }
        }
    }

    /**
     * Posts EventBusMessage(true) each time the screen is destroyed, even when the "search" extra
     * suppressed the post in showElectricStandardDetails.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(this)
        EventBus.getDefault().post(EventBusMessage(true))
    }
}
