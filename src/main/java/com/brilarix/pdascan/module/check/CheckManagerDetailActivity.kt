/*
 * Drives the counting screen for one check task, where a location barcode, then a goods barcode,
 * then a quantity are entered and sent to the presenter. At start a dialog that cannot be
 * dismissed by touching outside asks whether several people count together. In multi-person mode
 * the user scans each location; otherwise the location field is locked and the presenter supplies
 * locations by `locationIndex`. The goods lookup result arrives in `showGoodsInfo`, which fills
 * the supplier, inventory status, lot and count inputs, and `submitCount` checks them before
 * `presenter.commitCheck`. `showCommitResult` then clears the inputs, loads another location or
 * finishes with `RESULT_OK`, and `resetInputs` clears the shared selection fields between goods.
 */
package com.brilarix.pdascan.module.check

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.qqtheme.framework.picker.SinglePicker

import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.utils.CommonPopupDialog
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.OnDebouncedClickListener
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.baselibs.widgets.CommonSelectView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.check.contract.CMDetailContract
import com.brilarix.pdascan.module.check.model.bean.CheckFlagEntity
import com.brilarix.pdascan.module.check.model.bean.CheckGoodsEntity
import com.brilarix.pdascan.module.check.model.bean.CheckLocEntity
import com.brilarix.pdascan.module.check.presenter.CMDetailPresenter
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import java.math.BigDecimal

/**
 * 盘点任务数量录入页。
 */
class CheckManagerDetailActivity : BaseBroadcastActivity<CMDetailPresenter>(), CMDetailContract.View {
    /**
     * Read from the intent extras in `initView` and null only when there are no extras; every
     * presenter call sends 0 in place of null.
     */
    private var taskId: Long? = null
    /**
     * Set from `entity.start` by each location result and incremented when the user abandons a
     * location; the value -1 is treated as "no further locations" by `onAbandonClick` and
     * `handleLocationEnd`.
     */
    private var locationIndex = 0
    /**
     * Chosen in the startup dialog; it decides whether `resetInputs` asks for a new location and
     * how `showCommitResult` reacts when the commit flag is false.
     */
    private var multiPerson = false
    /**
     * Last goods lookup result; its supplier, inventory status and lot lists drive the pickers and
     * the checks in `submitCount`.
     */
    private var goods: CheckGoodsEntity? = null
    /**
     * Lot sent with the commit: the first lot of the list, a picked lot, or the typed lot text; it
     * stays null when lot handling is skipped.
     */
    private var selectedLot: String? = null
    /**
     * These ids are sent with the commit, and an empty string means nothing is selected;
     * `submitCount` blocks on an empty supplier or status id only when the matching list is
     * non-empty.
     */
    private var countRecordId = ""
    private var inventoryStatusId = ""
    private var supplierId = ""
    /**
     * Barcode from the previous lookup, restored by `onGoodsQueryFailed` and compared in
     * `showGoodsInfo` to detect a repeat scan of the same goods.
     */
    private var goodsBarcode = ""

    /**
     * Presenter callback for `loadCheckLoc`: it records the location's index, shows its name and
     * reveals the goods field, and focus moves there 200 ms later through a Handler on the current
     * thread.
     */
    override fun showCheckLocations(entity: CheckLocEntity) {
        this.locationIndex = entity.start
        getLocEditText().setEditText(entity.name)
        getGoodsEditText().visibility = View.VISIBLE
        Handler().postDelayed({ focusGoodsEdit() }, 200)
    }

    override fun showGoodsInfo(entity: CheckGoodsEntity) {
        // Keep the barcode as it was before this result is applied: onGoodsQueryFailed writes it
        // back and the next goods lookup sends it alongside the new content.
        val sameGoods = goodsBarcode == getGoodsEditText().getEditTextContent()
        goodsBarcode = getGoodsEditText().getEditTextContent()
        goods = entity
        // Selections from the previous goods are cleared first, so a goods item without suppliers
        // or statuses leaves the ids empty and their rows hidden.
        supplierId = ""
        inventoryStatusId = ""
        getSupplierLayout().visibility = View.GONE
        getInventoryStatusLayout().visibility = View.GONE
        // The first supplier becomes the default selection, and the row only appears when the list
        // has entries; a later pick in the picker overrides it.
        entity.suppliers?.takeIf { it.isNotEmpty() }?.first()?.let { def ->
            supplierId = def.id
            getSupplierLayout().visibility = View.VISIBLE
            getTextView(R.id.l3).text = def.name
        }
        entity.inventoryStatus?.takeIf { it.isNotEmpty() }?.first()?.let { def ->
            inventoryStatusId = def.id
            getInventoryStatusLayout().visibility = View.VISIBLE
            getTextView(R.id.k2).text = def.name
        }
        countRecordId = entity.countRecordId
        getTextView(R.id.e2).text = "商品名称：${entity.itemName}"
        getTextView(R.id.f2).text = "商品状态：${entity.status}"
        // With no stock quantity from the lookup, the stock line is hidden.
        if (TextUtils.isEmpty(entity.quantityBU)) {
            getTextView(R.id.j2).visibility = View.GONE
        } else {
            getTextView(R.id.j2).text = "库存数量：${entity.quantityBU}"
        }
        getGoodsInfoLayout().visibility = View.VISIBLE
        // Lot inputs are hidden and cleared before the batch check below, so goods without lot
        // handling send a null lot.
        selectedLot = null
        getLotSelectView().visibility = View.GONE
        getLotSelectView().setContent("")
        getLotEditText().visibility = View.GONE
        // Lot handling applies only when `isKunpengVersion()` is true and the goods are
        // batch-managed. An empty lot list shows the free-text lot field; otherwise the first lot
        // is preselected in the selector.
        if (AppManager.getInstance().isKunpengVersion() && entity.isBatchMgmt) {
            val lotList = entity.lotList
            if (lotList.isNullOrEmpty()) {
                getLotEditText().visibility = View.VISIBLE
                getLotEditText().setEditText("")
                getLotEditText().requestEditFocus()
            } else {
                selectedLot = lotList.first()
                getLotSelectView().visibility = View.VISIBLE
                getLotSelectView().setContent(selectedLot!!)
                // The count is cleared when `type` is 0 or there are several lots; with exactly
                // one lot it is prefilled with `countQuantityBu`.
                if (entity.type == 0) {
                    getCountEditText().setEditText("")
                    getCountEditText().requestEditFocus()
                } else if (lotList.size > 1) {
                    getCountEditText().setEditText("")
                    getCountEditText().requestEditFocus()
                } else {
                    getCountEditText().setEditText(entity.countQuantityBu)
                    getCountEditText().requestEditFocus()
                }
            }
        } else if (entity.type == 0) {
            getCountEditText().setEditText("")
            getCountEditText().requestEditFocus()
        } else {
            // When `type` is not 0, repeat scans accumulate: if the field holds 3 and the same
            // barcode is scanned with `scanQuantity` 1, it shows 4; a different barcode starts
            // from 0 and shows 1.
            val baseCount = if (sameGoods && !TextUtils.isEmpty(getCountEditText().getEditTextContent())) {
                BigDecimal(getCountEditText().getEditTextContent())
            } else {
                BigDecimal(0)
            }
            getCountEditText().setEditText(baseCount.add(BigDecimal(entity.scanQuantity)).toString())
            getCountEditText().requestEditFocus()
        }
    }

    /**
     * Presenter callback after `commitCheck`. A true `flag` clears the inputs for the next goods.
     * Otherwise multi-person mode ends the task when `end` is set, and single-person mode hands
     * over to `handleLocationEnd`.
     */
    override fun showCommitResult(entity: CheckFlagEntity) {
        if (entity.flag) {
            finishLocation()
        } else if (multiPerson) {
            if (entity.end) {
                completeTask()
            } else {
                finishLocation()
            }
        } else {
            handleLocationEnd()
        }
    }

    /**
     * The previous barcode is put back and selected, so the next scan or keystroke replaces it.
     */
    override fun onGoodsQueryFailed() {
        getGoodsEditText().setEditText(goodsBarcode)
        getGoodsEditText().getEditText().selectAll()
    }

    override fun initView() {
        setupToolbarWithBack(getToolbar(), getString(R.string.str_check_task))
        // One dialog listener calls `enableMultiPerson` and the other calls `disableMultiPerson`;
        // because touching outside does not close the dialog, one of the two choices must be
        // taken.
        val builder = XPopup.Builder(this)
        builder.dismissOnTouchOutside(false)
        builder.asCustom(
            CommonPopupDialog(
                this, null, "是否多人盘点？", false, View.OnClickListener { enableMultiPerson() }, View.OnClickListener { disableMultiPerson() }
            )
        ).show()
        val extras: Bundle? = intent.extras
        // `Bundle.getLong` yields 0 when the key is absent, so a bundle without `taskId` also
        // results in 0.
        taskId = if (extras != null) {
            extras.getLong("taskId")
        } else {
            null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check_manager_detail
    }

    override fun createPresenter(): CMDetailPresenter {
        return CMDetailPresenter()
    }

    override fun initData() {
        // The request codes 1 to 4 given here match the cases handled in onActivityResult.
        getLocEditText().setScanAction(this, 1, CommonEditView.OnEditTextEnterAction { _, _ -> checkLocationBarcode(true) })
        getGoodsEditText().setScanAction(this, 2, CommonEditView.OnEditTextEnterAction { _, _ -> submitGoodsBarcode(true) })
        // Pressing enter in the lot field requires a non-empty lot and then moves focus to the
        // count field.
        getLotEditText().setScanAction(this, 4, CommonEditView.OnEditTextEnterAction { _, _ ->
            if (TextUtils.isEmpty(getLotEditText().getEditTextContent())) {
                showWarning("请输入批次编码")
            } else {
                KeyboardUtils.hideSoftInput(this)
                getCountEditText().requestEditFocus()
            }
        })
        getCountEditText().setScanAction(this, 3, CommonEditView.OnEditTextEnterAction { _, _ -> submitCount() })
        getSupplierLayout().setOnClickListener { onSupplierPickClick() }
        getInventoryStatusLayout().setOnClickListener { onInventoryStatusPickClick() }
        getLotSelectView().setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                showLotPicker()
            }
        })
        getSubmitButton().setOnClickListener { onSubmitClick() }
        getAbandonButton().setOnClickListener { onAbandonClick() }
    }

    /**
     * In multi-person mode the user scans locations, and there is no abandon button to skip to the
     * next one.
     */
    private fun enableMultiPerson() {
        multiPerson = true
        getAbandonButton().visibility = View.GONE
        getLocEditText().requestEditFocus()
    }

    /**
     * In single-person mode the location cannot be typed; the presenter loads the location at the
     * current index, starting from 0.
     */
    private fun disableMultiPerson() {
        multiPerson = false
        getLocEditText().disableEditing()
        presenter.loadCheckLoc(locationIndex, 2, taskId ?: 0L)
    }

    private fun onSupplierPickClick() {
        showOptionPicker(true)
    }

    private fun onInventoryStatusPickClick() {
        showOptionPicker(false)
    }

    private fun onSubmitClick() {
        submitCount()
    }

    /**
     * Abandoning is refused once the index is -1. After confirmation, `onNextLocationConfirm`
     * clears the inputs, advances the index by one and loads that location.
     */
    private fun onAbandonClick() {
        if (locationIndex == -1) {
            showWarning("没有更多可盘点库位")
            return
        }
        showCustomDialog(
            "是否放弃本次操作？", false, { onNextLocationConfirm() }, null
        )
    }

    private fun onNextLocationConfirm() {
        resetInputs()
        locationIndex++
        presenter.loadCheckLoc(locationIndex, 2, taskId ?: 0L)
    }

    /**
     * Single-person path after a commit with a false flag: unless the index is -1, the inputs are
     * cleared and the location at the current index is requested again; at -1 the task finishes.
     */
    private fun handleLocationEnd() {
        if (locationIndex != -1) {
            finishLocation()
            presenter.loadCheckLoc(locationIndex, 2, taskId ?: 0L)
        } else {
            completeTask()
        }
    }

    private fun focusGoodsEdit() {
        getGoodsEditText().requestEditFocus()
    }

    /**
     * Clears the displayed goods details and the ids sent with a commit. In multi-person mode it
     * hides the goods field and asks for a new location, while in single-person mode the location
     * stays and focus returns to the goods field.
     */
    private fun resetInputs() {
        getCountEditText().setEditText("")
        getSupplierLayout().visibility = View.GONE
        getInventoryStatusLayout().visibility = View.GONE
        getTextView(R.id.l3).text = ""
        getGoodsInfoLayout().visibility = View.GONE
        getTextView(R.id.k2).text = ""
        getTextView(R.id.e2).text = ""
        getTextView(R.id.f2).text = ""
        getTextView(R.id.j2).text = ""
        getGoodsEditText().setEditText("")
        if (multiPerson) {
            getGoodsEditText().visibility = View.GONE
            getLocEditText().setEditText("")
            getLocEditText().requestEditFocus()
        } else {
            getGoodsEditText().requestEditFocus()
        }
        countRecordId = ""
        inventoryStatusId = ""
        supplierId = ""
        goodsBarcode = ""
    }

    /**
     * Opens only when the current goods have a lot list. The picker always starts at the first
     * entry, whatever lot is currently selected.
     */
    private fun showLotPicker() {
        goods?.lotList?.let { lotList ->
            val picker: SinglePicker<String> = SinglePicker(this, lotList)
            picker.setCanceledOnTouchOutside(true)
            picker.setSelectedIndex(0)
            picker.setCycleDisable(true)
            picker.setHeight(SizeUtils.dp2px(188f))
            picker.setTopBackgroundColor(-0x1)
            picker.setTopHeight(42)
            picker.setTopLineColor(Color.parseColor("#E0E0E0"))
            picker.setDividerColor(Color.parseColor("#bdbdbd"))
            picker.setTitleText(R.string.str_re_choice)
            picker.setTitleTextSize(14)
            picker.setTextColor(Color.parseColor("#000000"))
            picker.setCancelTextColor(-0x10000)
            picker.setCancelTextSize(17)
            picker.setSubmitTextColor(Color.parseColor("#565656"))
            picker.setSubmitTextSize(17)
            picker.setOnItemPickListener { index, item -> onLotPicked(index, item) }
            picker.show()
        }
    }

    /**
     * Shows the supplier list when `supplier` is true and the inventory status list otherwise;
     * when `goods` is null or the list is empty, nothing is shown.
     */
    private fun showOptionPicker(supplier: Boolean) {
        if (supplier) {
            if (!goods?.suppliers.isNullOrEmpty()) {
                val dataList = goods!!.suppliers
                val picker: SinglePicker<ItemIdNameInfo> = SinglePicker(this, dataList)
                picker.setCanceledOnTouchOutside(true)
                picker.setSelectedIndex(0)
                picker.setCycleDisable(true)
                picker.setHeight(SizeUtils.dp2px(188f))
                picker.setTopBackgroundColor(-0x1)
                picker.setTopHeight(42)
                picker.setTopLineColor(Color.parseColor("#E0E0E0"))
                picker.setDividerColor(Color.parseColor("#bdbdbd"))
                picker.setTitleText(R.string.str_re_choice)
                picker.setTitleTextSize(14)
                picker.setTextColor(Color.parseColor("#000000"))
                picker.setCancelTextColor(-0x10000)
                picker.setCancelTextSize(17)
                picker.setSubmitTextColor(Color.parseColor("#565656"))
                picker.setSubmitTextSize(17)
                picker.setOnItemPickListener { index, item -> onSupplierPicked(index, item) }
                picker.show()
            }
        } else {
            if (!goods?.inventoryStatus.isNullOrEmpty()) {
                val dataList = goods!!.inventoryStatus
                val picker: SinglePicker<ItemIdNameInfo> = SinglePicker(this, dataList)
                picker.setCanceledOnTouchOutside(true)
                picker.setSelectedIndex(0)
                picker.setCycleDisable(true)
                picker.setHeight(SizeUtils.dp2px(188f))
                picker.setTopBackgroundColor(-0x1)
                picker.setTopHeight(42)
                picker.setTopLineColor(Color.parseColor("#E0E0E0"))
                picker.setDividerColor(Color.parseColor("#bdbdbd"))
                picker.setTitleText(R.string.str_re_choice)
                picker.setTitleTextSize(14)
                picker.setTextColor(Color.parseColor("#000000"))
                picker.setCancelTextColor(-0x10000)
                picker.setCancelTextSize(17)
                picker.setSubmitTextColor(Color.parseColor("#565656"))
                picker.setSubmitTextSize(17)
                picker.setOnItemPickListener { index, item -> onInventoryStatusPicked(index, item) }
                picker.show()
            }
        }
    }

    /**
     * The picked index is not used; only the value is kept and displayed.
     */
    private fun onLotPicked(which: Int, value: String) {
        selectedLot = value
        getLotSelectView().setContent(value)
    }

    /**
     * Storing the id here is what satisfies the supplier check in `submitCount`.
     */
    private fun onSupplierPicked(which: Int, value: ItemIdNameInfo) {
        supplierId = value.id
        getTextView(R.id.l3).text = value.name
    }

    /**
     * Storing the id here is what satisfies the inventory status check in `submitCount`.
     */
    private fun onInventoryStatusPicked(which: Int, value: ItemIdNameInfo) {
        inventoryStatusId = value.id
        getTextView(R.id.k2).text = value.name
    }

    /**
     * Plays sound 100, returns `RESULT_OK` to the caller and closes the screen.
     */
    private fun completeTask() {
        getSoundPoolUtils().play(100)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Plays sound 200 and clears the inputs; the location index is left unchanged.
     */
    private fun finishLocation() {
        getSoundPoolUtils().play(200)
        resetInputs()
    }

    /**
     * A result code of -1 equals `Activity.RESULT_OK`, so cancelled scans and results without data
     * are ignored. Otherwise the scanned text in the "data" extra goes to the field whose request
     * code was registered in `initData`.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != -1 || data == null) {
            return
        }
        val result = data.getStringExtra("data")
        when (requestCode) {
            1 -> getLocEditText().setEditTextAndSelect(result)
            2 -> getGoodsEditText().setEditTextAndSelect(result)
            3 -> getCountEditText().setEditTextAndSelect(result)
            4 -> getLotEditText().setEditTextAndSelect(result)
        }
    }

     /**
      * Checks the location and goods fields. Only when `fromScan` is true does it hide the
      * keyboard and send the previous barcode, the current barcode and the location to the
      * presenter; `submitCount` passes false to validate without a new lookup.
      */
     fun submitGoodsBarcode(fromScan: Boolean): Boolean {
        if (!checkLocationBarcode(false)) {
            return false
        }
        val content = getGoodsEditText().getEditTextContent()
        if (TextUtils.isEmpty(content)) {
            showWarning("请扫描或者输入商品条码")
            return false
        }
        if (fromScan) {
            KeyboardUtils.hideSoftInput(this)
            presenter.loadCheckGoods(taskId ?: 0L, goodsBarcode, content, getLocEditText().getEditTextContent())
        }
        return true
    }

     /**
      * Returns false with a warning when the location is empty. When `requestFocus` is true, as on
      * the location enter action, the goods field is revealed and focused.
      */
     fun checkLocationBarcode(requestFocus: Boolean): Boolean {
        if (TextUtils.isEmpty(getLocEditText().getEditTextContent())) {
            showWarning("请扫描或者输入库位条码")
            return false
        }
        if (requestFocus) {
            KeyboardUtils.hideSoftInput(this)
            getGoodsEditText().visibility = View.VISIBLE
            getGoodsEditText().requestEditFocus()
        }
        return true
    }

     /**
      * Checks run in this order: location, goods barcode, supplier, inventory status, typed lot
      * and quantity. The first failure shows a warning and nothing is committed.
      */
     fun submitCount() {
        if (!submitGoodsBarcode(false)) {
            return
        }
        val supplierVisible = goods?.suppliers.isNullOrEmpty() == false
        if (supplierVisible && TextUtils.isEmpty(supplierId)) {
            showWarning("请选择供应商")
            return
        }
        val stockVisible = goods?.inventoryStatus.isNullOrEmpty() == false
        if (stockVisible && TextUtils.isEmpty(inventoryStatusId)) {
            showWarning("请选择库存状态")
            return
        }
        // When the free-text lot field is visible, its text replaces `selectedLot` before the
        // empty check.
        if (getLotEditText().getVisibility() == View.VISIBLE) {
            selectedLot = getLotEditText().getEditTextContent()
            if (TextUtils.isEmpty(getLotEditText().getEditTextContent())) {
                showWarning("请输入批次编码")
                return
            }
        }
        // The quantity is sent as the raw field text; this method does not check that it is a
        // number.
        val quantity = getCountEditText().getEditTextContent()
        if (TextUtils.isEmpty(quantity)) {
            showWarning("请输入数量")
            return
        }
        KeyboardUtils.hideSoftInput(this)
        presenter.commitCheck(
            taskId ?: 0L,
            getGoodsEditText().getEditTextContent(),
            getLocEditText().getEditTextContent(),
            quantity,
            countRecordId,
            inventoryStatusId,
            supplierId,
            selectedLot
        )
    }

     /**
      * Each view getter casts the result of `findViewCached` to a non-null type, so an id that is
      * missing from the layout makes the cast throw.
      */
     fun getLocEditText(): CommonEditView {
        return findViewCached(R.id.C) as CommonEditView
    }

     fun getGoodsEditText(): CommonEditView {
        return findViewCached(R.id.B) as CommonEditView
    }

     fun getSupplierLayout(): LinearLayout {
        return findViewCached(R.id.I0) as LinearLayout
    }

     fun getInventoryStatusLayout(): LinearLayout {
        return findViewCached(R.id.y0) as LinearLayout
    }

     fun getGoodsInfoLayout(): LinearLayout {
        return findViewCached(R.id.J0) as LinearLayout
    }

     fun getCountEditText(): CommonEditView {
        return findViewCached(R.id.I) as CommonEditView
    }

     fun getLotEditText(): CommonEditView {
        return findViewCached(R.id.v) as CommonEditView
    }

     fun getLotSelectView(): CommonSelectView {
        return findViewCached(R.id.l1) as CommonSelectView
    }

     fun getTextView(viewId: Int): TextView {
        return findViewCached(viewId) as TextView
    }

     fun getToolbar(): Toolbar {
        return findViewCached(R.id.B1) as Toolbar
    }

     fun getSubmitButton(): QMUIRoundButton {
        return findViewCached(R.id.d) as QMUIRoundButton
    }

     fun getAbandonButton(): QMUIRoundButton {
        return findViewCached(R.id.i) as QMUIRoundButton
    }

     /**
      * Kotlin's `getOrPut` treats a stored null as absent, so an id that `findViewById` does not
      * find is looked up again on every call, while found views are looked up only once.
      */
     fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }

    /**
     * Initialised when the activity is constructed, before any lifecycle callback can call
     * `findViewCached`.
     */
    private val viewCache = mutableMapOf<Int, View?>()
}
