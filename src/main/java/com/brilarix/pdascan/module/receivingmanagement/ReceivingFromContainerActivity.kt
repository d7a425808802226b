/*
 * Runs the receive-into-container screen on a scanning device, where the user scans an item
 * barcode, enters a quantity or scans serial numbers, then scans a container, and the entry is
 * submitted. Input checks run on enter or scan actions and pass requests to the presenter. Its
 * answers come back through the View callbacks, which fill in the item details, count accepted
 * serial numbers, store the container id and then submit, or reset the form after a submit. The
 * item details, the serial-number count and the chosen status, supplier and container are kept in
 * fields that those callbacks and the checks all read. The container lookup is the last step
 * before a submit, so submitDetails runs only from showContainerInfo.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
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
 * Acts as the View side of ReceivingFromContainerContract: the presenter calls the show* methods,
 * and this class sends requests to it through the presenter property.
 */
class ReceivingFromContainerActivity : BaseBroadcastActivity<ReceivingFromContainerPresenter>(),
    ReceivingFromContainerContract.View {

  /**
   * Holds views by resource id for the life of the activity; nothing here ever clears it.
   */
  val viewCache: MutableMap<Int, View> = LinkedHashMap()

  // Looks a view up once and keeps it for later calls; views that are not found are not cached
  fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }

  /**
   * Comes from the launching intent in initView; its id goes with every barcode lookup and its
   * code is shown in the header.
   */
  private var receiving: StandardReceiving? = null
  /**
   * Stays null until the first item lookup answers, and most reads use safe calls; while it is
   * null, beSnCode is neither true nor false, so the quantity check in checkContainerInput is
   * skipped and isOverReceived takes the quantity branch.
   */
  private var standardDetails: StandardDetails? = null
  /**
   * Counts serial numbers accepted since the last resetInputs; for SN items it is sent as the
   * received quantity.
   */
  private var scannedCount = 0
  /**
   * Options for the status picker, built either from the item's status list or from
   * showItemIdNameList.
   */
  private var itemList: List<ItemIdNameInfo>? = null
  /**
   * Must be set before submitDetails goes ahead; it is set by the status picker or preselected by
   * showItemIdNameList.
   */
  private var selectedItem: ItemIdNameInfo? = null
  /**
   * Stays 0 until a supplier is picked or a single-entry supplier list fills it in.
   */
  private var supplierId: Int = 0
  /**
   * Set by showContainerInfo just before each submit.
   */
  private var containerId: Int = 0
  /**
   * Set from the item's lot rule in showStandardDetails, and at most one of these two flags is
   * true at a time.
   */
  private var dateRequired: Boolean = false
  private var supplierRequired: Boolean = false
  override fun getLayoutId(): Int {
    return R.layout.activity_receiving_from_container
  }

  override fun createPresenter(): ReceivingFromContainerPresenter {
    return ReceivingFromContainerPresenter()
  }

  override fun initView() {
    setupToolbarWithBack((findCachedView(R.id.toolbar) as Toolbar), getString(R.string.str_re_container))
    // When the extra is missing, receiving is null, so the header text ends with null and barcode
    // lookups pass 0 as the receiving id.
    receiving = intent?.getSerializableExtra("data") as StandardReceiving?
    (findCachedView(R.id.tv_receiving_code) as TextView).text = "收货单号："+receiving?.code
    (findCachedView(R.id.cev_item_code) as CommonEditView).requestEditFocus()
  }

  /**
   * Validates the whole form up to the container. With setScanFocus true it also starts the
   * container lookup; the container field and submit button call it that way. submitDetails calls
   * it with false to check the form again without a second lookup.
   */
  private fun checkContainerInput(setScanFocus: Boolean): Boolean {
    if (!checkItemBarcodeInput(false)) return false
    // The quantity is checked only when beSnCode is exactly false; SN items are counted through
    // scannedCount instead.
    if (standardDetails?.beSnCode == false && !checkQuantityInput(false)) return false

    val container = (findCachedView(R.id.cev_container_code) as CommonEditView).editTextContent
    if (TextUtils.isEmpty(container)) {
      showWarning("请扫描或者输入容器条码")
      return false
    }

    if (setScanFocus) {
      KeyboardUtils.hideSoftInput(this)
      // No submit happens here; the submit runs later, when showContainerInfo receives the
      // container.
      presenter.loadContainer("", container, standardDetails?.companyId.toString())
    }
    return true
  }

  /**
   * Other checks use this as a guard with false. With true, from the item field, it starts the
   * details lookup for the barcode, passing whatever the container field holds at that moment.
   */
  private fun checkItemBarcodeInput(setScanFocus: Boolean): Boolean {
    val barcode = (findCachedView(R.id.cev_item_code) as CommonEditView).editTextContent
    if (TextUtils.isEmpty(barcode)) {
      showWarning("请扫描或者输入商品条码")
      return false
    }

    if (setScanFocus) {
      KeyboardUtils.hideSoftInput(this)
      presenter.loadDetailsByBarCode(
          (findCachedView(R.id.cev_container_code) as CommonEditView).editTextContent,
          receiving?.id ?: 0,
          barcode
      )
    }
    return true
  }

  /**
   * With setElectricFocus true, from enter on the quantity field, a valid quantity opens the next
   * step: the submit button and container field appear and the container field gets focus.
   */
  private fun checkQuantityInput(setElectricFocus: Boolean): Boolean {
    if (!checkItemBarcodeInput(false)) return false

    val quantity = (findCachedView(R.id.cev_quantity) as CommonEditView).editTextContent
    return when {
      TextUtils.isEmpty(quantity) -> {
        showWarning("请输入实收数量")
        false
      }
      // This check sits before isOverReceived because that method parses the same text with
      // BigDecimal, which throws on text it cannot parse.
      !StringUtils.isNumeric(quantity) -> {
        showWarning("请输入正确数量")
        false
      }
      // For example, with 10 expected and 7 already received, typing 4 is refused and typing 3 is
      // accepted.
      isOverReceived() -> {
        showWarning("实收数量超过应收数量")
        false
      }
      setElectricFocus -> {
        KeyboardUtils.hideSoftInput(this)
        (findCachedView(R.id.btn_submit) as QMUIRoundButton).visibility = View.VISIBLE
        (findCachedView(R.id.cev_container_code) as CommonEditView).visibility = View.VISIBLE
        (findCachedView(R.id.cev_container_code) as CommonEditView).requestEditFocus()
        true
      }
      else -> true
    }
  }

  /**
   * The barcode is the SN text handed over by the SN field's enter action, not the item barcode.
   */
  private fun checkSerialNumberInput(setElectricFocus: Boolean, barcode: String): Boolean {
    if (!checkItemBarcodeInput(false)) return false

    return when {
      TextUtils.isEmpty(barcode) -> {
        showWarning("请扫描或者输入SN码")
        false
      }
      // The over-receipt check counts this SN together with those already scanned, so it blocks
      // once the count has reached the remaining amount.
      isOverReceived() -> {
        showWarning("实收数量超过应收数量")
        (findCachedView(R.id.cev_container_code) as CommonEditView).requestEditFocus()
        false
      }
      setElectricFocus -> {
        KeyboardUtils.hideSoftInput(this)
        (findCachedView(R.id.btn_submit) as QMUIRoundButton).visibility = View.VISIBLE
        (findCachedView(R.id.cev_container_code) as CommonEditView).visibility = View.VISIBLE
        // The SN is only sent here; scannedCount goes up later, in
        // showElectricStandardDetailsWithCode, when the presenter answers.
        presenter.loadElectricBySn("", barcode, standardDetails?.id ?: 0, (findCachedView(R.id.cev_item_code) as CommonEditView).editTextContent)
        true
      }
      else -> true
    }
  }

  // True when the quantity to receive (scanned SN count or typed quantity) exceeds what is still outstanding
  private fun isOverReceived(): Boolean {
    // For SN items the count of SNs accepted in this session plus the one being scanned is
    // compared, not the quantity field, which stays hidden and empty for those items.
    val totalReceived = if (standardDetails?.beSnCode == true) {
      BigDecimal(scannedCount + 1)
    } else {
      val inputQuantity = (findCachedView(R.id.cev_quantity) as CommonEditView).editTextContent
      // BigDecimal(String) throws on empty or unparseable text; when this is reached from
      // checkQuantityInput, both cases have already been refused.
      BigDecimal(inputQuantity)
    }

    // Missing quantities count as 0. With 10 expected and 7 received, 3 remain. An SN item with 2
    // already scanned tests 3 > 3, which is allowed, while one with 3 scanned tests 4 > 3, which
    // blocks.
    return totalReceived > BigDecimal(standardDetails?.expectedQuantity ?: 0).subtract(BigDecimal(standardDetails?.receivedQuantity ?: 0))
  }

  /**
   * Three scan fields get request codes 1 to 3 for camera scans; the quantity field has only an
   * enter action.
   */
  override fun initData() {
    (findCachedView(R.id.cev_item_code) as CommonEditView).setScanAction(this, 1,
        CommonEditView.OnEditTextEnterAction { _, _ -> checkItemBarcodeInput(true) })
    (findCachedView(R.id.cev_quantity) as CommonEditView).setOnEditTextEnterAction(
        CommonEditView.OnEditTextEnterAction { _, _ ->
          checkQuantityInput(true)
        })
    (findCachedView(R.id.cev_sn_code) as CommonEditView).setScanAction(this, 2,
        CommonEditView.OnEditTextEnterAction { _, barcode -> checkSerialNumberInput(true, barcode) })
    (findCachedView(R.id.cev_container_code) as CommonEditView).setScanAction(this, 3,
        CommonEditView.OnEditTextEnterAction { _, _ ->
          checkContainerInput(true)
        })


    (findCachedView(R.id.csv_product_date) as CommonSelectView).setOnClickListener {
      // The picker writes the chosen date straight into the select view's content TextView, which
      // submitDetails later reads as its content.
      showDatePickerDialog((findCachedView(R.id.csv_product_date) as CommonSelectView).contentView)
    }

    (findCachedView(R.id.csv_supplier) as CommonSelectView).setOnClickListener {
      showPicker(true)
    }

    (findCachedView(R.id.csv_item_status) as CommonSelectView).setOnClickListener {
      showPicker(false)
    }

    (findCachedView(R.id.btn_submit) as QMUIRoundButton).setOnClickListener {
      // Does the same as enter on the container field: it validates and looks up the container,
      // and the submit follows from showContainerInfo.
      checkContainerInput(true)
    }
  }

  /**
   * Checks run in order: status first, then supplier or date when the lot rule requires one, then
   * the item, quantity and container again. The first failure shows a warning and stops the
   * submit.
   */
  private fun submitDetails() {
    if (selectedItem == null || (findCachedView(R.id.csv_item_status) as CommonSelectView).content.isEmpty()) {
      showWarning(getString(R.string.str_re_dl_choice_good_status))
      return
    }

    if (supplierRequired && (findCachedView(R.id.csv_supplier) as CommonSelectView).content.isEmpty()) {
      showWarning("请选择供应商")
      return
    }

    if (dateRequired && (findCachedView(R.id.csv_product_date) as CommonSelectView).content.isEmpty()) {
      showWarning("请选择日期")
      return
    }

    if (!checkContainerInput(false)) return

    KeyboardUtils.hideSoftInput(this)

    // Falls back to 0 when no status is selected, although the first check above already returns
    // in that case.
    val itemStatusId = selectedItem?.id?.toInt() ?: 0
    // For SN items the quantity sent is scannedCount as text; for other items it is the typed
    // text.
    presenter.submitReceiving(standardDetails?.id ?: 0, itemStatusId,
        standardDetails?.packageUnitId ?: 0,
        (findCachedView(R.id.csv_product_date) as CommonSelectView).content,
        if (standardDetails?.beSnCode == true) scannedCount.toString()
        else (findCachedView(R.id.cev_quantity) as CommonEditView).editTextContent,
        supplierId, containerId,
        ApiType.API_RECEIVING_CONTAINER_DETAILS_POST.code,"","","")
  }

  /**
   * Shows a one-column picker over the supplier list of the current item or over itemList, and
   * does nothing when that list is null or empty.
   */
  private fun showPicker(isSupplier: Boolean) {
    if (isSupplier) {
      if (standardDetails?.supplierList != null && standardDetails?.supplierList?.isNotEmpty() == true) {
        val picker = SinglePicker<StandardDetails.ItemListBean>(this, standardDetails?.supplierList)
        // Picker appearance: sizes, colors and title
        picker.apply {
          setCanceledOnTouchOutside(true)
          setSelectedIndex(0)
          setCycleDisable(true)
          setHeight(SizeUtils.dp2px(188F))
          setTopBackgroundColor(-1)
          setTopHeight(42)
          setTopLineColor(Color.parseColor("#E0E0E0"))
          setDividerColor(Color.parseColor("#bdbdbd"))
          setTitleText(R.string.str_re_choice)
          setTitleTextSize(14)
          setTextColor(Color.parseColor("#000000"))
          setCancelTextColor(Color.RED)
          setCancelTextSize(17)
          setSubmitTextColor(Color.parseColor("#565656"))
          setSubmitTextSize(17)
        }

        // The id is kept for the submit and the name only fills the supplier field.
        picker.setOnItemPickListener { _, item ->
          supplierId = item.id
          (findCachedView(R.id.csv_supplier) as CommonSelectView).setContent(item.name)
        }
        picker.show()
      }
    } else {
      if (itemList != null && itemList?.isNotEmpty() == true) {
        val picker = SinglePicker<ItemIdNameInfo>(this, itemList)
        // Picker appearance: sizes, colors and title
        picker.apply {
          setCanceledOnTouchOutside(true)
          setSelectedIndex(0)
          setCycleDisable(true)
          setHeight(SizeUtils.dp2px(188F))
          setTopBackgroundColor(-1)
          setTopHeight(42)
          setTopLineColor(Color.parseColor("#E0E0E0"))
          setDividerColor(Color.parseColor("#bdbdbd"))
          setTitleText(R.string.str_re_choice)
          setTitleTextSize(14)
          setTextColor(Color.parseColor("#000000"))
          setCancelTextColor(Color.RED)
          setCancelTextSize(17)
          setSubmitTextColor(Color.parseColor("#565656"))
          setSubmitTextSize(17)
        }
        // This selection is the one submitDetails requires.
        picker.setOnItemPickListener { _, info ->
          selectedItem = info
          (findCachedView(R.id.csv_item_status) as CommonSelectView).setContent(selectedItem?.name)
        }
        picker.show()
      }
    }
  }


  /**
   * Writes the chosen date as year-month-day with no zero padding. The picker's month starts at 0,
   * so month 0 is written as 1.
   */
  private fun showDatePickerDialog(view: TextView) {
    val dpd = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
      view.text = StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString()
    }
    var datePickerDialog: DatePickerDialog? = null
    if (view.text.isEmpty()) {
      datePickerDialog = DatePickerDialog.newInstance(dpd)
    } else {
      // Open the picker on the date already shown (year-month-day)
      val dateString = view.text.split("-")
      // Text that does not split into three parts or does not parse leaves datePickerDialog null,
      // so no dialog opens.
      if (dateString.size == 3) {
        try {
          // Subtracts 1 from the month to give the picker back its zero-based month.
          datePickerDialog = DatePickerDialog.newInstance(dpd , dateString[0].toInt(), dateString[1].toInt() - 1, dateString[2].toInt())
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
    // Future dates cannot be picked.
    datePickerDialog?.setMaxDate(Calendar.getInstance())
    datePickerDialog?.show(supportFragmentManager, "Datepickerdialog")
  }

  /**
   * Stores the looked-up item and rebuilds the form for it: item labels, status source, date or
   * supplier requirement, and quantity or SN entry.
   */
  override fun showStandardDetails(detail: StandardDetails?) {
    standardDetails = detail
    // A status list holding one entry with id 0 starts a separate name lookup, handled in
    // showItemIdNameList. Any other list becomes the picker options, and the picker opens straight
    // away.
    if (detail?.itemStatusList?.size == 1 && detail.itemStatusList?.get(0)?.id == 0) {
      presenter.loadItemNames(detail.companyId.toString())
    } else {
      itemList = ItemIdNameInfo.ofStatuses(detail?.itemStatusList)
      (findCachedView(R.id.csv_item_status) as CommonSelectView).visibility = View.VISIBLE
      showPicker(false)
    }
    (findCachedView(R.id.tv_item_code) as TextView).text = "商品代码：" + detail?.itemCode
    (findCachedView(R.id.tv_item_code) as TextView).visibility = View.VISIBLE
    (findCachedView(R.id.tv_item_name) as TextView).text = String.format(getString(R.string.str_re_goods_name), detail?.itemName)
    (findCachedView(R.id.tv_item_name) as TextView).visibility = View.VISIBLE
    (findCachedView(R.id.tv_lot_rule) as TextView).text = String.format(getString(R.string.str_re_received_patch), detail?.lotRuleCode)
    (findCachedView(R.id.tv_lot_rule) as TextView).visibility = View.VISIBLE
    (findCachedView(R.id.tv_expected_quantity) as TextView).text = String.format(getString(R.string.str_re_should_expected_quantity), detail?.expectedQuantity)
    (findCachedView(R.id.tv_expected_quantity) as TextView).visibility = View.VISIBLE
    (findCachedView(R.id.tv_received_quantity) as TextView).text = String.format(getString(R.string.str_re_should_received_quantity), detail?.receivedQuantity)
    (findCachedView(R.id.tv_received_quantity) as TextView).visibility = View.VISIBLE

    (findCachedView(R.id.csv_product_date) as CommonSelectView).setContent("")
    (findCachedView(R.id.csv_product_date) as CommonSelectView).visibility = View.GONE
    (findCachedView(R.id.csv_supplier) as CommonSelectView).setContent("")
    (findCachedView(R.id.csv_supplier) as CommonSelectView).visibility = View.GONE
    // Both flags are cleared before the lot rule is read, so a requirement from the previous item
    // does not carry over.
    dateRequired = false
    supplierRequired = false
    // The lot rule is matched by substring against string resources; the date rule wins if both
    // are present, and the date field is prefilled with the item's productDate.
    if (detail != null && detail.lotRuleCode?.contains(getString(R.string.boolean_rule_date)) == true) {
      (findCachedView(R.id.csv_product_date) as CommonSelectView).visibility = View.VISIBLE
      (findCachedView(R.id.csv_product_date) as CommonSelectView).setContent(detail.productDate)
      dateRequired = true
    } else if (detail != null && detail.lotRuleCode?.contains(getString(R.string.boolean_rule_supplier)) == true) {
      (findCachedView(R.id.csv_supplier) as CommonSelectView).visibility = View.VISIBLE
      supplierRequired = true
      // A list holding exactly one supplier is chosen automatically, so the user does not need to
      // open the picker.
      if (detail.supplierList != null && detail.supplierList?.isNotEmpty() == true
          && detail.supplierList?.size == 1) {
        supplierId = detail.supplierList!![0].id
        (findCachedView(R.id.csv_supplier) as CommonSelectView).setContent(detail.supplierList!![0].name)
      }
    }

    // Only one of the quantity and SN fields stays visible, and the hidden one is cleared so stale
    // text is not read.
    if (detail?.beSnCode == true) {
      (findCachedView(R.id.cev_quantity) as CommonEditView).setEditText("")
      (findCachedView(R.id.cev_quantity) as CommonEditView).visibility = View.GONE
      (findCachedView(R.id.cev_sn_code) as CommonEditView).visibility = View.VISIBLE
      (findCachedView(R.id.cev_sn_code) as CommonEditView).requestEditFocus()
    } else {
      (findCachedView(R.id.cev_sn_code) as CommonEditView).setEditText("")
      (findCachedView(R.id.cev_sn_code) as CommonEditView).visibility = View.GONE
      (findCachedView(R.id.cev_quantity) as CommonEditView).visibility = View.VISIBLE
      (findCachedView(R.id.cev_quantity) as CommonEditView).requestEditFocus()
    }
  }

  /**
   * Handles the answer after a submit. When recordFlag is set, it plays a sound, notifies
   * listeners through EventBus unless the screen was opened with a search extra, and closes.
   */
  override fun showElectricStandardDetails(detailsElectric: StandardDetailsElectric?) {
    if (detailsElectric != null && detailsElectric.recordFlag) {
      soundPoolUtils.play(200)
      if (!intent.hasExtra("search")) {
        EventBus.getDefault().post(EventBusMessage(true))
      }
      finish()
      return
    }

    // The received quantity from the answer replaces the local one, with null read as 0.
    standardDetails?.receivedQuantity = detailsElectric?.receivedQuantity ?: 0
    if (standardDetails?.beSnCode == true) {
      resetInputs()
      (findCachedView(R.id.cev_item_code) as CommonEditView).setEditText("")
      (findCachedView(R.id.cev_item_code) as CommonEditView).requestEditFocus()
    } else {
      (findCachedView(R.id.tv_received_quantity) as TextView).text = String.format(getString(R.string.str_re_should_received_quantity), standardDetails?.receivedQuantity)
      // For example, when received reaches 10 of 10 the form resets for a new item; otherwise the
      // container field is hidden again and the quantity field is cleared for another entry of the
      // same item.
      if (standardDetails?.receivedQuantity == standardDetails?.expectedQuantity) {
        resetInputs()
        (findCachedView(R.id.cev_item_code) as CommonEditView).setEditText("")
        (findCachedView(R.id.cev_item_code) as CommonEditView).requestEditFocus()
      } else {
        (findCachedView(R.id.cev_container_code) as CommonEditView).setEditText("")
        (findCachedView(R.id.cev_container_code) as CommonEditView).visibility = View.GONE
        (findCachedView(R.id.cev_quantity) as CommonEditView).setEditText("")
        (findCachedView(R.id.cev_quantity) as CommonEditView).requestEditFocus()
      }
    }
  }

  /**
   * Runs once per accepted SN: it bumps the count and shows received plus scanned. For example,
   * with 5 expected, 2 received and the count now 3, focus moves to the container field for the
   * submit.
   */
  override fun showElectricStandardDetailsWithCode(detailsElectric: StandardDetailsElectric?, sn: String) {
    scannedCount++
    (findCachedView(R.id.tv_received_quantity) as TextView).text = String.format(getString(R.string.str_re_should_received_quantity),
        (standardDetails?.receivedQuantity ?: 0) + scannedCount)
    if (BigDecimal(standardDetails?.expectedQuantity
            ?: 0).compareTo(BigDecimal((standardDetails?.receivedQuantity
            ?: 0) +
            scannedCount)) == 0) {
      (findCachedView(R.id.cev_container_code) as CommonEditView).requestEditFocus()
    } else {
      // With auto commit on, focus goes back to the item barcode field. Otherwise the SN field is
      // cleared for the next serial.
      if (standardDetails?.isAutoCommit == true) {
        (findCachedView(R.id.cev_item_code) as CommonEditView).requestEditFocus()
      } else {
        (findCachedView(R.id.cev_sn_code) as CommonEditView).setEditText("")
        (findCachedView(R.id.cev_sn_code) as CommonEditView).requestEditFocus()
      }
    }
  }

  /**
   * Preselects the first name as the status and shows the field. An empty or null list leaves the
   * field hidden and selectedItem unchanged.
   */
  override fun showItemIdNameList(list: ResponseListBase<ItemIdNameInfo>?) {
    itemList = list?.list
    if (list?.list != null && list.list.isNotEmpty()) {
      selectedItem = list.list[0]
      (findCachedView(R.id.csv_item_status) as CommonSelectView).visibility = View.VISIBLE
      (findCachedView(R.id.csv_item_status) as CommonSelectView).setContent(selectedItem?.name)
    }
  }

  /**
   * A looked-up container triggers the submit through submitDetails, using the scanned SN count for
   * SN items and the typed quantity otherwise, with the container id returned here.
   */
  override fun showContainerInfo(container: ContainerBean?) {
    // A null container gives id 0, and the submit still goes ahead.
    containerId = container?.containerId ?: 0
    submitDetails()
  }

  /**
   * Clears and hides every field below the item barcode and zeroes scannedCount. It does not touch
   * the item field, standardDetails, selectedItem, supplierId or the required flags; callers clear
   * the item field themselves.
   */
  fun resetInputs() {
    (findCachedView(R.id.tv_item_code) as TextView).text = ""
    (findCachedView(R.id.tv_item_code) as TextView).visibility = View.GONE
    (findCachedView(R.id.tv_item_name) as TextView).text = ""
    (findCachedView(R.id.tv_item_name) as TextView).visibility = View.GONE
    (findCachedView(R.id.tv_lot_rule) as TextView).text = ""
    (findCachedView(R.id.tv_lot_rule) as TextView).visibility = View.GONE
    (findCachedView(R.id.tv_expected_quantity) as TextView).text = ""
    (findCachedView(R.id.tv_expected_quantity) as TextView).visibility = View.GONE
    (findCachedView(R.id.tv_received_quantity) as TextView).text = ""
    (findCachedView(R.id.tv_received_quantity) as TextView).visibility = View.GONE

    (findCachedView(R.id.cev_quantity) as CommonEditView).setEditText("")
    (findCachedView(R.id.cev_quantity) as CommonEditView).visibility = View.GONE
    (findCachedView(R.id.cev_sn_code) as CommonEditView).setEditText("")
    (findCachedView(R.id.cev_sn_code) as CommonEditView).visibility = View.GONE
    (findCachedView(R.id.cev_container_code) as CommonEditView).setEditText("")
    (findCachedView(R.id.cev_container_code) as CommonEditView).visibility = View.GONE
    (findCachedView(R.id.csv_product_date) as CommonSelectView).setContent("")
    (findCachedView(R.id.csv_product_date) as CommonSelectView).visibility = View.GONE
    (findCachedView(R.id.csv_supplier) as CommonSelectView).setContent("")
    (findCachedView(R.id.csv_supplier) as CommonSelectView).visibility = View.GONE
    (findCachedView(R.id.csv_item_status) as CommonSelectView).setContent("")
    (findCachedView(R.id.csv_item_status) as CommonSelectView).visibility = View.GONE
    (findCachedView(R.id.btn_submit) as QMUIRoundButton).visibility = View.GONE

    scannedCount = 0
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled scans and results without data are ignored.
    if (resultCode != Activity.RESULT_OK || data == null) return
    // Is null when the result has no data extra, and is then passed on to the field as it is.
    val result = data.getStringExtra("data")
    // Request codes match the ones passed to setScanAction in initData
    when (requestCode) {
      1 -> (findCachedView(R.id.cev_item_code) as CommonEditView).setEditTextAndSelect(result)
      2 -> (findCachedView(R.id.cev_sn_code) as CommonEditView).setEditTextAndSelect(result)
      3 -> (findCachedView(R.id.cev_container_code) as CommonEditView).setEditTextAndSelect(result)
    }
  }
}
