/*
 * Drives a handheld receiving screen for one receiving document: a scanned barcode is sent to the
 * presenter, and the returned detail goes through showStandardDetails into bindDetails.
 * bindDetails shows only the inputs that the detail's scanType, lot rule, batch, expiry and MAC
 * flags require, and for some types it submits at once. validateAndSubmit checks those inputs in a
 * fixed order and calls submitElectricReceiving. The result comes back in
 * showElectricStandardDetails, which finishes the screen when recordFlag is set and otherwise
 * resets part or all of the form for the next scan. The fields below carry state between these
 * steps, so each callback relies on what bindDetails last stored.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cn.qqtheme.framework.picker.SinglePicker
import com.allen.library.exception.ApiException
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.OnDebouncedClickListener
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.utils.StringUtils
import com.brilarix.baselibs.utils.TimeUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.baselibs.widgets.CommonSelectView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.move.model.bean.MoveTaskItemLotBean
import com.brilarix.pdascan.module.receivingmanagement.contract.ElectricReceivingDetailsContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.EventBusMessage
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving
import com.brilarix.pdascan.module.receivingmanagement.presenter.ElectricReceivingDetailsPresenter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * 收货管理-标准收货-详情--电子单据明细
 */
class ElectricReceivingDetailsActivity : BaseBroadcastActivity<ElectricReceivingDetailsPresenter?>(), ElectricReceivingDetailsContract.View {
    /**
     * Read from the "data" extra in initView. Its id and code are sent with every detail lookup,
     * with status loading outside the furniture version, and with the toolbar menu's intent.
     */
    private var receiving: StandardReceiving? = null
    /**
     * Options for the goods-status picker. They come either from showItemIdNameList (presenter
     * result) or from the detail's own itemStatusList in bindDetails.
     */
    private var itemIdNameList: List<ItemIdNameInfo?>? = null
    /**
     * Must be non-null before any submission. Its id is converted to Int and sent as the status
     * id, or 0 when absent.
     */
    private var selectedItem: ItemIdNameInfo? = null
    /**
     * The detail currently on screen, assigned only in bindDetails. Its scanType chooses the input
     * flow in bindDetails, validateAndSubmit and showElectricStandardDetails.
     */
    private var details: StandardDetails? = null
    /**
     * Set by the supplier picker, or by bindDetails when the supplier list has exactly one entry.
     * bindDetails does not clear it otherwise. Submissions send 0 when it is null.
     */
    private var supplierId: Int? = null
    /**
     * Set in bindDetails when the lot rule contains the date marker. It makes the production date
     * mandatory in validateAndSubmit and forces a full reset after each serial-number receipt.
     */
    private var hasProductDateRule = false
    /**
     * Set only when the date rule is absent and the supplier marker is present, so at most one of
     * the two rule flags is true at a time.
     */
    private var hasSupplierRule = false
    /**
     * Taken from each detail or receipt response and passed back on the next lookup.
     * showStandardDetails uses it to detect a scan of a different item.
     */
    private var lastBarcode: String? = null
    /**
     * Becomes true once the user accepts the expiry-mismatch dialog, so the re-run of
     * validateAndSubmit skips that comparison. bindDetails sets it back to false for every new
     * detail.
     */
    private var forceReceive = false
    /**
     * Lot sent with every submission. bindDetails resets it to empty, and it is then filled from
     * the first lot, from the lot picker, or from the batch text during validation.
     */
    private var lotCode = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_electric_receiving_details
    }

    /**
     * Reads the document passed in, shows its code in the header and puts focus on the barcode
     * field so the first scan lands there. String concatenation prints "null" when the code is
     * missing.
     */
    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.id_toolbar), getString(R.string.str_re_standard))
        receiving = intent?.getSerializableExtra("data") as StandardReceiving?
        //单据编码
        findViewById<TextView>(R.id.tv_listheader_code).text = "收货单号：" + receiving?.code
        //单据扫描
        findViewById<EditText>(R.id.et_bar_code).requestFocus()
    }

    /**
     * Registers every listener. Enter on each input moves focus forward or triggers submission, so
     * a scanner that sends Enter can walk through the whole form.
     */
    override fun initData() {
        //初始化监听
        findViewById<EditText>(R.id.et_bar_code).setOnKeyListener(object : BaseOnKeyListener() {
            // An empty barcode only warns. Otherwise the detail lookup sends the document id (0
            // when there is no document), the scanned text and the previous lastBarcode, and its
            // result arrives in showStandardDetails.
            override fun onEnterKey(view: View, keyCode: Int, event: KeyEvent) {
                if (findViewById<EditText>(R.id.et_bar_code).text.isEmpty()) {
                    showWarning("请扫描或者输入单据编码")
                    return
                }

                //查询明细
                presenter!!.loadStandardDetails(receiving?.id ?: 0, findViewById<EditText>(R.id.et_bar_code).text.toString(), null, ApiType.API_RECEIVING_STANDARD_DETAILS.code, lastBarcode)
                //隐藏键盘
                KeyboardUtils.hideSoftInput(this@ElectricReceivingDetailsActivity)
            }
        })
        // Production date: the picker caps the date at today.
        findViewById<LinearLayout>(R.id.ll_receipt_factory_time).setOnClickListener { view: View? ->
            //生产日期选择
            val textView: TextView = findViewById<TextView>(R.id.tv_date)
            showDatePicker(textView, false)
        }
        // Expiry date: the picker starts at today, so past dates cannot be chosen.
        findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).setOnClickListener(View.OnClickListener { view: View? ->
            //有效期选择
            showDatePicker(findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).getContentView(), true)
        })
        findViewById<LinearLayout>(R.id.ll_supplier).setOnClickListener { view: View? ->
            //供应商选择
            showSupplierOrItemPicker(true)
        }
        findViewById<LinearLayout>(R.id.ll_choice_product_attribute).setOnClickListener { view: View? ->
            //商品属性
            showSupplierOrItemPicker(false)
        }
        //批次号
        findViewById<CommonSelectView>(R.id.csv_receipt_patch).setOnClickListener(object : OnDebouncedClickListener() {
            // Debounced so a double tap does not open two lot pickers.
            override fun onDebouncedClick(v: View) {
                //不能快速点击
                //显示选择
                showLotPicker()
            }
        })
        findViewById<CommonEditView>(R.id.cev_re_batch_codes).setEditTextOnKeyListener(object : BaseOnKeyListener() {
            // After a batch code is entered, focus goes to the SN field when that row is visible
            // (serial-number flow) and to the quantity field otherwise.
            override fun onEnterKey(view: View, keyCode: Int, event: KeyEvent) {
                //批次确认后----
                if (findViewById<LinearLayout>(R.id.ll_electric_sn).visibility == View.VISIBLE) {
                    findViewById<EditText>(R.id.et_sn_code).requestFocus()
                } else {
                    findViewById<EditText>(R.id.tv_actual_receipt_quantity).requestFocus()
                }
                KeyboardUtils.hideSoftInput(this@ElectricReceivingDetailsActivity)
            }
        })
        findViewById<EditText>(R.id.tv_actual_receipt_quantity).setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(view: View, keyCode: Int, event: KeyEvent) {
                validateAndSubmit()
            }
        })
        findViewById<EditText>(R.id.et_sn_code).setOnKeyListener(object : BaseOnKeyListener() {
            // Both the SN and, for MAC-managed items, the MAC text must be present before
            // validation starts. A missing MAC only moves focus to its field.
            override fun onEnterKey(view: View, keyCode: Int, event: KeyEvent) {
                if (findViewById<EditText>(R.id.et_sn_code).text.isEmpty()) {
                    showWarning("请扫描或者输入SN码")
                    return
                }
                //是否mac地址
                if (details != null && details!!.beMacCode) {
                    //为空不让提交
                    if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.cev_re_mac_codes).editTextContent)) {
                        findViewById<CommonEditView>(R.id.cev_re_mac_codes).requestFocus()
                        return
                    }
                }
                //输入确认后提交
                validateAndSubmit()
                KeyboardUtils.hideSoftInput(this@ElectricReceivingDetailsActivity)
            }
        })
        // The request code 1 given here is the one onActivityResult handles, where a returned MAC
        // is filled in and submitted.
        findViewById<CommonEditView>(R.id.cev_re_mac_codes).setScanAction(this, 1, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                // Only the length is checked, and it must be exactly 17, plus the presence of at
                // least one colon. A colon-separated six-pair address such as AA:BB:CC:DD:EE:FF
                // has 17 characters.
                if (content.length != 17 || !content.contains(":")) {
                    showWarning(getString(R.string.str_input_mac_code_error))
                    return
                }
                validateAndSubmit()
            }
        })
        //确认按钮
        findViewById<QMUIRoundButton>(R.id.btn_submit_confirm).setOnClickListener(View.OnClickListener { view: View? -> validateAndSubmit() })
    }

    /**
     * Checks run in this order and the first failure warns and returns: status, barcode, supplier
     * rule, date rule, expiry consistency, batch, MAC. The scanType then picks the submission: 0
     * asks for confirmation, 1 sends the typed SN with quantity "1", 2 sends the detail's SN and
     * scan quantity, and 3 sends the typed or default quantity. Any other scanType submits
     * nothing.
     */
    private fun validateAndSubmit() {
        // A status counts only when it is both stored and shown in its text view.
        if (selectedItem == null || findViewById<TextView>(R.id.tv_goods_status).text.isEmpty()) {
            showWarning(getString(R.string.str_re_dl_choice_good_status))
            return
        }
        if (findViewById<EditText>(R.id.et_bar_code).text.isEmpty()) {
            showWarning("请扫描或者输入单据编码")
            return
        }
        if (hasSupplierRule) {
            if (findViewById<TextView>(R.id.tv_supplier).text.isEmpty()) {
                showWarning("请选择供应商")
                return
            }
        }
        if (hasProductDateRule) {
            if (findViewById<TextView>(R.id.tv_date).text.isEmpty()) {
                showWarning("请选择生产日期")
                return
            }
        }

        //是否已经提示过过期日期
        if (!forceReceive && !TextUtils.isEmpty(findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).content) && !TextUtils.isEmpty(details?.validPeriod) && !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_date).text)) {
            // This block runs only when the comparison has not been overridden and the expiry, the
            // detail's validPeriod and the production date are all non-empty. The span between the
            // two shown dates is measured in whole days, because 1000 * 3600 * 24 is 86,400,000
            // ms. validPeriod must be numeric text, or toLong throws.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            //系统计算有效期
            val currentExpireTime: Long = TimeUtils.getTimeSpan(findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).getContent(), findViewById<TextView>(R.id.tv_date).text.toString(), simpleDateFormat, 1000 * 3600 * 24)
            // For example, a computed span of 364 days against a validPeriod of 365 opens the
            // dialog. Confirming sets forceReceive and re-enters this method, which then passes
            // this block. Cancelling leaves the flag false, so the dialog returns on the next
            // attempt.
            if (details!!.validPeriod.toLong() != currentExpireTime) {
                showCustomDialog("过期日期与系统计算不一致，是否收货？", false,
                        { view: View? ->
                            forceReceive = true
                            validateAndSubmit()
                        },
                        null)
                return
            }
        }
        //判断是否开批次管理
        if (details != null && details!!.isBatchMgmt) {
            // Manual batch text is required only when its field is visible. When the lot picker is
            // used instead, lotCode already holds the picked or first lot. lotCode is assigned
            // before the emptiness check, so an empty entry also clears it.
            if (findViewById<CommonEditView>(R.id.cev_re_batch_codes).visibility == View.VISIBLE) {
                lotCode = findViewById<CommonEditView>(R.id.cev_re_batch_codes).editTextContent
                if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.cev_re_batch_codes).editTextContent)) {
                    showWarning(getString(R.string.str_re_dl_batch_code))
                    return
                }
            }
        }
        //mac地址
        if (details != null && details!!.beMacCode) {
            //为空不让提交
            if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.cev_re_mac_codes).editTextContent)) {
                showWarning(getString(R.string.str_input_mac_code))
                findViewById<CommonEditView>(R.id.cev_re_mac_codes).requestFocus()
                return
            }
        }
        // Manual-quantity flow: the value must be non-empty, pass StringUtils.isNumeric and not
        // exceed the remaining quantity. It is submitted only after the confirmation dialog.
        if (details?.scanType == 0) {
            //输入数量
            val actualCount: String = findViewById<EditText>(R.id.tv_actual_receipt_quantity).text.toString()
            if (actualCount.isEmpty()) {
                showWarning("请输入实收数量")
                return
            }
            if (!StringUtils.isNumeric(actualCount)) {
                showWarning("请输入正确数量")
                return
            }
            val bigActual = BigDecimal(findViewById<EditText>(R.id.tv_actual_receipt_quantity).text.toString())
            // Remaining quantity = expected − received. With expected 10 and received 7 the
            // remainder is 3, so entering 4 makes compareTo return 1 and is rejected, while 3 is
            // accepted. Missing quantities count as 0.
            val bigResidue = BigDecimal(details?.expectedQuantity ?: 0).subtract(BigDecimal(details?.receivedQuantity ?: 0))
            if (bigActual.compareTo(bigResidue) == 1) {
                showWarning("实收数量超过应收数量")
                return
            }
            showConfirmDialog()
        } else if (details?.scanType == 1) {
            // Serial-number flow: one SN per submission, so the quantity is the fixed string "1".
            val trim: String = findViewById<EditText>(R.id.et_sn_code).text.toString()
            if (trim.isEmpty()) {
                showWarning("请扫描或者输入SN码")
                return
            }
            presenter!!.submitElectricReceiving(details?.id ?: 0, selectedItem?.id?.toInt() ?: 0, details?.packageUnitId ?: 0, findViewById<TextView>(R.id.tv_date).text.toString(), "1", supplierId ?: 0, 0, ApiType.API_RECEIVING_STANDARD_DETAILS_POST.code,
                "",
                trim,
                lotCode,
                findViewById<CommonEditView>(R.id.cev_re_mac_codes).getEditTextContent(), findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).getContent())
        } else if (details?.scanType == 2) {
            //mac地址
            if (details != null && details!!.beMacCode) {
                //为空不让提交
                if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.cev_re_mac_codes).editTextContent)) {
                    findViewById<CommonEditView>(R.id.cev_re_mac_codes).requestFocus()
                    return
                }
            }
            // Quantity comes from the detail's scan quantity, defaulting to "1", and the SN comes
            // from the detail rather than from the SN field.
            val actualCount: String = details?.scanQuantity ?: "1"
            presenter!!.submitElectricReceiving(details?.id ?: 0, selectedItem?.id?.toInt() ?: 0, details?.packageUnitId ?: 0, findViewById<TextView>(R.id.tv_date).text.toString(), actualCount, supplierId ?: 0, 0, ApiType.API_RECEIVING_STANDARD_DETAILS_POST.code,
                "",
                details?.snCode ?: "",
                lotCode,
                findViewById<CommonEditView>(R.id.cev_re_mac_codes).getEditTextContent(), findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).getContent())
        } else if (details?.scanType == 3) {
            // The typed quantity takes priority. An empty field falls back to the detail's scan
            // quantity and then to "1". No SN is sent.
            presenter!!.submitElectricReceiving(details?.id ?: 0, selectedItem?.id?.toInt() ?: 0, details?.packageUnitId ?: 0, findViewById<TextView>(R.id.tv_date).text.toString(), findViewById<EditText>(R.id.tv_actual_receipt_quantity).text.toString().ifEmpty { details?.scanQuantity ?: "1" }, supplierId ?: 0, 0, ApiType.API_RECEIVING_STANDARD_DETAILS_POST.code,
                "",
                "",
                lotCode,
                findViewById<CommonEditView>(R.id.cev_re_mac_codes).getEditTextContent(), findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).getContent())
        }
    }

    /**
     * The quantity and every other argument are read again when the user confirms, not when the
     * dialog opens, so edits made while it is showing are what get sent.
     */
    private fun showConfirmDialog() {
        showCustomDialog("本次收货" + findViewById<EditText>(R.id.tv_actual_receipt_quantity).text + "件，是否确认收货", false,
                { view: View? ->
                    presenter!!.submitElectricReceiving(details?.id ?: 0, selectedItem?.id?.toInt() ?: 0, details?.packageUnitId ?: 0, findViewById<TextView>(R.id.tv_date).text.toString(), findViewById<EditText>(R.id.tv_actual_receipt_quantity).text.toString(), supplierId ?: 0, 0, ApiType.API_RECEIVING_STANDARD_DETAILS_POST.code,
                            "",
                            "",
                            lotCode,
                            findViewById<CommonEditView>(R.id.cev_re_mac_codes).getEditTextContent(), findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).getContent())
                },
                null)
    }

    /**
     * Plays the error sound and leaves every input as entered so the user can correct it and
     * retry. Only in the serial-number flow is focus moved: error code 1001 goes to the MAC field
     * and any other error to the SN field.
     */
    override fun showApiError(exception: ApiException?) {
        //播放声音
        getSoundPoolUtils()!!.play(40400)
        //保留数据
        if (details?.scanType == 1) {
            if (exception != null && exception.getCode() == 1001) {
                findViewById<CommonEditView>(R.id.cev_re_mac_codes).requestEditFocus()
            } else {
                findViewById<EditText>(R.id.et_sn_code).requestFocus()
            }
        }
    }

    /**
     * Hides and empties the whole detail section, including the rule-driven rows. It does not
     * clear the barcode field, the MAC field, the lot picker text, lotCode or the stored details,
     * so callers clear the barcode themselves.
     */
    override fun showNoData() {
        findViewById<TextView>(R.id.tv_listheader_goods_name).text = ""
        findViewById<TextView>(R.id.tv_listheader_goods_name).visibility = View.GONE
        findViewById<TextView>(R.id.tv_listheader_batch_code).text = ""
        findViewById<TextView>(R.id.tv_listheader_batch_code).visibility = View.GONE
        findViewById<TextView>(R.id.tv_listheader_quantity).text = ""
        findViewById<TextView>(R.id.tv_listheader_quantity).visibility = View.GONE
        findViewById<TextView>(R.id.tv_listheader_packages_quantity).text = ""
        findViewById<TextView>(R.id.tv_listheader_packages_quantity).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_received_quantity).visibility = View.GONE
        findViewById<EditText>(R.id.tv_actual_receipt_quantity).setText("")
        findViewById<LinearLayout>(R.id.ll_electric_sn).visibility = View.GONE
        findViewById<EditText>(R.id.et_sn_code).setText("")
        findViewById<QMUIRoundButton>(R.id.btn_submit_confirm).visibility = View.GONE
        //隐藏生产日期选择器
        findViewById<LinearLayout>(R.id.ll_receipt_factory_time).visibility = View.GONE
        findViewById<TextView>(R.id.tv_date).text = ""
        //隐藏供应商选择器
        findViewById<LinearLayout>(R.id.ll_supplier).visibility = View.GONE
        findViewById<TextView>(R.id.tv_supplier).text = ""
        //隐藏有效期
        findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).visibility = View.GONE
        findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).clearContent()
        findViewById<LinearLayout>(R.id.ll_choice_product_attribute).visibility = View.GONE
        findViewById<TextView>(R.id.tv_goods_status).text = ""
        //隐藏批次号
        findViewById<CommonEditView>(R.id.cev_re_batch_codes).clearText()
        findViewById<CommonEditView>(R.id.cev_re_batch_codes).visibility = View.GONE
    }

    override fun createPresenter(): ElectricReceivingDetailsPresenter? {
        return ElectricReceivingDetailsPresenter()
    }

    /**
     * The list is stored even when empty. Only a non-empty list preselects its first entry and
     * shows the status row. An empty or null list leaves the previous selectedItem in place.
     */
    override fun showItemIdNameList(listBase: ResponseListBase<ItemIdNameInfo>?) {
        itemIdNameList = listBase?.list
        if (listBase != null && listBase.list != null && !listBase.list.isEmpty()) {
            selectedItem = listBase.list[0]
            findViewById<LinearLayout>(R.id.ll_choice_product_attribute).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_goods_status).text = selectedItem?.name
        }
    }

    /**
     * When the server reports a previous barcode and says this scan is not the same item, the
     * error sound plays and binding waits for confirmation. Cancelling refocuses the barcode field
     * and keeps the previously bound detail.
     */
    override fun showStandardDetails(details: StandardDetails?) {
        // 跨商品扫码提示
        lastBarcode = details?.lastBarcode
        if (!lastBarcode.isNullOrEmpty() && details != null && !details.beLastSame) {
            getSoundPoolUtils()!!.play(40400)
            showCustomDialog("跨商品扫描，请确认是否继续？", false,
                    { view: View? ->
                        bindDetails(details)
                    }
            ) { view: View? ->
                findViewById<EditText>(R.id.et_bar_code).requestFocus()
            }
        } else {
            bindDetails(details)
        }
    }

    /**
     * A set recordFlag means receipt is complete for this screen: success sound and finish.
     * Otherwise the form is reset for the next scan, and how much is cleared depends on the
     * version and on the bound detail's scanType.
     */
    override fun showElectricStandardDetails(electric: StandardDetailsElectric?) {
        lastBarcode = electric?.lastBarcode
        //收货成功
        if (electric != null && electric.recordFlag) {
            //播放声音
            getSoundPoolUtils()!!.play(200)
            finish()
        } else {
            //重置状态
            //启用批次
            if (AppManager.getInstance().isKunpengVersion()) {
                lotCode = ""
                findViewById<CommonEditView>(R.id.cev_re_batch_codes).clearText()
                findViewById<CommonEditView>(R.id.cev_re_batch_codes).visibility = View.GONE
                findViewById<CommonSelectView>(R.id.csv_receipt_patch).setContent("")
                findViewById<CommonSelectView>(R.id.csv_receipt_patch).visibility = View.GONE
            } else {
                if (details != null && !details!!.isBatchMgmt) {
                    lotCode = ""
                    findViewById<CommonEditView>(R.id.cev_re_batch_codes).clearText()
                    findViewById<CommonEditView>(R.id.cev_re_batch_codes).visibility = View.GONE
                    findViewById<CommonSelectView>(R.id.csv_receipt_patch).setContent("")
                    findViewById<CommonSelectView>(R.id.csv_receipt_patch).visibility = View.GONE
                }
            }

            //mac地址
            findViewById<CommonEditView>(R.id.cev_re_mac_codes).clearText()
            // The MAC text is always cleared. The field stays visible for MAC-managed items so the
            // next unit's MAC can be entered.
            if (details != null && !details!!.beMacCode) {
                findViewById<CommonEditView>(R.id.cev_re_mac_codes).visibility = View.GONE
            }
            // Manual-quantity receipts are one-shot: barcode and detail section are cleared and
            // the next document barcode is expected.
            if (details?.scanType == 0) {
                //清空扫描框
                findViewById<EditText>(R.id.et_bar_code).setText("")
                //清空明细界面
                showNoData()
                findViewById<EditText>(R.id.et_bar_code).requestFocus()
            } else if (details?.scanType == 1) {
                //收货完成后重置
                if (electric?.receivedQuantity == details?.expectedQuantity) {
                    findViewById<EditText>(R.id.et_bar_code).setText("")
                    showNoData()
                    findViewById<EditText>(R.id.et_bar_code).requestFocus()
                } else {
                    if (hasSupplierRule || hasProductDateRule) {
                        findViewById<EditText>(R.id.et_bar_code).setText("")
                        //清空明细界面
                        showNoData()
                        findViewById<EditText>(R.id.et_bar_code).requestFocus()
                    } else {
                        findViewById<TextView>(R.id.tv_listheader_packages_quantity).text =
                                String.format(getString(R.string.str_re_should_received_quantity), electric?.receivedQuantity)
                        findViewById<EditText>(R.id.et_sn_code).setText("")
                        findViewById<EditText>(R.id.et_sn_code).requestFocus()
                    }
                }
            } else if (details?.scanType == 2) {
                //收货完成后重置
                if (electric?.receivedQuantity == details?.expectedQuantity) {
                    findViewById<EditText>(R.id.et_bar_code).setText("")
                    showNoData()
                    findViewById<EditText>(R.id.et_bar_code).requestFocus()
                } else {
                    findViewById<TextView>(R.id.tv_listheader_packages_quantity).text = String.format(getString(R.string.str_re_should_received_quantity), electric?.receivedQuantity)
                    findViewById<EditText>(R.id.et_bar_code).setText("")
                    findViewById<EditText>(R.id.et_bar_code).requestFocus()
                }
            } else if (details?.scanType == 3) {
                //清空扫描框
                findViewById<EditText>(R.id.et_bar_code).setText("")
                //清空明细界面
                showNoData()
                findViewById<EditText>(R.id.et_bar_code).requestFocus()
            } else if (details?.scanType == 4) {
                //清空扫描框
                findViewById<EditText>(R.id.et_bar_code).setText("")
                //清空明细界面
                showNoData()
                findViewById<EditText>(R.id.et_bar_code).requestFocus()
            }
        }
    }

    /**
     * 明细回显
     */
    private fun bindDetails(details: StandardDetails?) {
        this.details = details
        lotCode = ""
        if (AppManager.getInstance().isFurnitureVersion()) {
            // A single status with id 0 means no status was chosen, so the company's status list
            // is loaded; otherwise the picker opens on the item's own status list.
            if (details != null && details.itemStatusList != null && details.itemStatusList.size == 1 && details.itemStatusList[0].id == 0) {
                // The result arrives asynchronously in showItemIdNameList, which then preselects
                // the first status.
                presenter!!.loadItemIdNames(details.companyId, null, null)
            } else {
                //选择商品属性
                itemIdNameList = ItemIdNameInfo.ofStatuses(details?.itemStatusList)
                findViewById<LinearLayout>(R.id.ll_choice_product_attribute).visibility = View.VISIBLE
                showSupplierOrItemPicker(false)
            }
        } else {
            // Outside the furniture version, statuses are always loaded per document and detail,
            // and the first one is preselected when they return.
            presenter!!.loadItemIdNames(null, receiving?.id.toString(), details?.id)
        }
        //商品名称反显
        findViewById<TextView>(R.id.tv_listheader_goods_name).text = String.format(getString(R.string.str_re_goods_name), details?.itemName)
        findViewById<TextView>(R.id.tv_listheader_goods_name).visibility = View.VISIBLE
        //批次规则
        findViewById<TextView>(R.id.tv_listheader_batch_code).text = String.format(getString(R.string.str_re_received_patch), details?.lotRuleCode)
        findViewById<TextView>(R.id.tv_listheader_batch_code).visibility = View.VISIBLE
        //应收总数
        findViewById<TextView>(R.id.tv_listheader_quantity).text = String.format(getString(R.string.str_re_should_expected_quantity), details?.expectedQuantity)
        findViewById<TextView>(R.id.tv_listheader_quantity).visibility = View.VISIBLE
        //已收数量
        findViewById<TextView>(R.id.tv_listheader_packages_quantity).text = String.format(getString(R.string.str_re_should_received_quantity), details?.receivedQuantity)
        findViewById<TextView>(R.id.tv_listheader_packages_quantity).visibility = View.VISIBLE
        //重置状态
        //生产日期
        findViewById<LinearLayout>(R.id.ll_receipt_factory_time).visibility = View.GONE
        findViewById<TextView>(R.id.tv_date).text = ""
        //供应商
        findViewById<LinearLayout>(R.id.ll_supplier).visibility = View.GONE
        findViewById<TextView>(R.id.tv_supplier).text = ""
        hasProductDateRule = false
        hasSupplierRule = false
        //有效期
        findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).visibility = View.GONE
        findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).clearContent()
        forceReceive = false
        //需要录入生产日期
        if (details != null && details.lotRuleCode != null && details.lotRuleCode.contains(getString(R.string.boolean_rule_date))) {
            findViewById<LinearLayout>(R.id.ll_receipt_factory_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_date).text = details.productDate
            hasProductDateRule = true
        } else if (details != null && details.lotRuleCode != null && details.lotRuleCode.contains(getString(R.string.boolean_rule_supplier))) {
            //需要录入供应商信息
            findViewById<LinearLayout>(R.id.ll_supplier).visibility = View.VISIBLE
            hasSupplierRule = true
            val temps = details.supplierList
            // A single supplier is filled in automatically. With several, supplierId keeps its
            // previous value until the picker is used.
            if (!temps.isNullOrEmpty() && temps.size == 1) {
                val temp = temps[0]
                supplierId = temp?.id
                findViewById<TextView>(R.id.tv_supplier).text = temp?.name
            }
        }
        if (details != null && details.isTraceExpireDate) {
            findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).visibility = View.VISIBLE
            findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).setContent(details.expireDate)
        }
        findViewById<LinearLayout>(R.id.ll_received_quantity).visibility = View.GONE
        findViewById<EditText>(R.id.tv_actual_receipt_quantity).setText("")
        findViewById<LinearLayout>(R.id.ll_electric_sn).visibility = View.GONE
        findViewById<EditText>(R.id.et_sn_code).setText("")
        findViewById<EditText>(R.id.et_sn_code).isEnabled = true
        findViewById<LinearLayout>(R.id.ll_electric_sn).isEnabled = true
        //启用mac地址管理
        findViewById<CommonEditView>(R.id.cev_re_mac_codes).setEditText("")
        findViewById<CommonEditView>(R.id.cev_re_mac_codes).visibility = View.GONE
        if (details != null && details.beMacCode) {
            findViewById<CommonEditView>(R.id.cev_re_mac_codes).visibility = View.VISIBLE
        }
        //判断类型，是否需要手输实收数量
        if (details != null && details.scanType == 0) {
            findViewById<LinearLayout>(R.id.ll_received_quantity).visibility = View.VISIBLE
            //默认实收
            if (!details.scanQuantity.isNullOrEmpty()) {
                findViewById<EditText>(R.id.tv_actual_receipt_quantity).setText(details.scanQuantity)
                findViewById<EditText>(R.id.tv_actual_receipt_quantity).selectAll()
            }
            findViewById<EditText>(R.id.tv_actual_receipt_quantity).requestFocus()
            findViewById<QMUIRoundButton>(R.id.btn_submit_confirm).visibility = View.VISIBLE
        } else if (details != null && details.scanType == 1) {
            findViewById<LinearLayout>(R.id.ll_electric_sn).visibility = View.VISIBLE
            // The SN from the lookup is shown with the cursor at its end. When a date or supplier
            // rule applies, the field is locked so those values stay tied to this SN.
            if (!details.snCode.isNullOrEmpty()) {
                //设置sn码显示
                findViewById<EditText>(R.id.et_sn_code).setText(details.snCode)
                findViewById<EditText>(R.id.et_sn_code).setSelection(details.snCode.length)
                if (hasSupplierRule || hasProductDateRule) {
                    findViewById<EditText>(R.id.et_sn_code).isEnabled = false
                    findViewById<LinearLayout>(R.id.ll_electric_sn).isEnabled = false
                }
            }
            findViewById<EditText>(R.id.et_sn_code).requestFocus()
            findViewById<QMUIRoundButton>(R.id.btn_submit_confirm).visibility = View.VISIBLE
        } else if (details != null && details.scanType == 2) {
            //mac地址
            if (details.beMacCode) {
                //为空不让提交
                if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.cev_re_mac_codes).editTextContent)) {
                    findViewById<CommonEditView>(R.id.cev_re_mac_codes).requestFocus()
                    return
                }
            }
            // Type 2 submits at once when the detail is bound, before the batch section below
            // runs, so no lot has been chosen for this detail yet.
            val actualCount: String = details.scanQuantity ?: "1"
            // Unlike validateAndSubmit, this passes the detail's own status id and not
            // selectedItem. Binding therefore submits without waiting for the status lookup.
            presenter!!.submitElectricReceiving(details.id, details.itemStatusId, details.packageUnitId, findViewById<TextView>(R.id.tv_date).text.toString(), actualCount, supplierId ?: 0, 0, ApiType.API_RECEIVING_STANDARD_DETAILS_POST.code,
                    "",
                    details.snCode,
                    lotCode,
                    findViewById<CommonEditView>(R.id.cev_re_mac_codes).getEditTextContent(), findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).getContent())
        } else if (details != null && details.scanType == 3) {
            // Without batch management the detail is received at once with its own scan quantity
            // and supplier. With batch management the quantity row and confirm button appear so a
            // lot can be chosen first.
            if (!details.isBatchMgmt) {
                presenter!!.submitElectricReceiving(details.id, details.itemStatusId, details.packageUnitId, findViewById<TextView>(R.id.tv_date).text.toString(), details.scanQuantity, details.supplierId, 0, ApiType.API_RECEIVING_STANDARD_DETAILS_POST.code,
                        "",
                        "",
                        lotCode,
                        findViewById<CommonEditView>(R.id.cev_re_mac_codes).getEditTextContent(), findViewById<CommonSelectView>(R.id.csv_receipt_period_validity).content)
            } else {
                //显示实收数量
                findViewById<LinearLayout>(R.id.ll_received_quantity).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.btn_submit_confirm).visibility = View.VISIBLE
            }
        } else if (details != null && details.scanType == 4) {
            // Type 4 needs no input. The lookup result itself says whether receipt is complete
            // (finish) or whether the form should reset for the next barcode.
            if (details.recordFlag) {
                //播放声音
                getSoundPoolUtils()!!.play(200)
                finish()
            } else {
                showWarning("收货成功")
                findViewById<EditText>(R.id.et_bar_code).setText("")
                showNoData()
                findViewById<EditText>(R.id.et_bar_code).requestFocus()
            }
        }
        //启用批次
        findViewById<CommonEditView>(R.id.cev_re_batch_codes).clearText()
        findViewById<CommonEditView>(R.id.cev_re_batch_codes).visibility = View.GONE
        findViewById<CommonSelectView>(R.id.csv_receipt_patch).visibility = View.GONE
        //启用batch
        if (details != null && details.isBatchMgmt) {
            if (AppManager.getInstance().isKunpengVersion()) {
                // With known lots, the first one is preselected and its code becomes lotCode. Its
                // quantity is prefilled only when the quantity row is visible and there is exactly
                // one lot. With no lots, the batch code must be typed.
                if (details.lotList != null && !details.lotList.isEmpty()) {
                    findViewById<CommonSelectView>(R.id.csv_receipt_patch).visibility = View.VISIBLE
                    //第一条数据
                    val bean = details.lotList[0]
                    lotCode = bean!!.lotCode
                    findViewById<CommonSelectView>(R.id.csv_receipt_patch).setContent(bean.lotCode)
                    if (findViewById<LinearLayout>(R.id.ll_received_quantity).visibility == View.VISIBLE) {
                        if (details.lotList.size == 1) {
                            findViewById<EditText>(R.id.tv_actual_receipt_quantity).setText(bean.quantity)
                            findViewById<EditText>(R.id.tv_actual_receipt_quantity).requestFocus()
                        }
                    }
                } else {
                    findViewById<CommonEditView>(R.id.cev_re_batch_codes).visibility = View.VISIBLE
                    findViewById<CommonEditView>(R.id.cev_re_batch_codes).requestEditFocus()
                }
            } else {
                // In other versions the batch is always typed, prefilled with the detail's batch
                // code when one is given.
                if (!details.batchCode.isNullOrEmpty()) {
                    findViewById<CommonEditView>(R.id.cev_re_batch_codes).setEditText(details.batchCode)
                }
                findViewById<CommonEditView>(R.id.cev_re_batch_codes).visibility = View.VISIBLE
                findViewById<CommonEditView>(R.id.cev_re_batch_codes).requestEditFocus()
            }
        }
    }

    /**
     * 供应商或商品属性
     *
     * @param supplier 展示供应商选项
     */
    private fun showSupplierOrItemPicker(supplier: Boolean) {
        if (supplier) {
            //生产供应商
            val temps = details?.supplierList
            if (!temps.isNullOrEmpty()) {
                val pickers = SinglePicker<StandardDetails.ItemListBean?>(this, temps)
                pickers.setCanceledOnTouchOutside(true)
                pickers.setSelectedIndex(0)
                pickers.setCycleDisable(true)
                pickers.setHeight(SizeUtils.dp2px(188.0f))
                pickers.setTopBackgroundColor(Color.WHITE)
                pickers.setTopHeight(42)
                pickers.setTopLineColor(Color.parseColor("#E0E0E0"))
                pickers.setDividerColor(Color.parseColor("#bdbdbd"))
                pickers.setTitleText(R.string.str_re_choice)
                pickers.setTitleTextSize(14)
                pickers.setTextColor(Color.parseColor("#000000"))
                pickers.setCancelTextColor(Color.RED)
                pickers.setCancelTextSize(Gravity.CENTER)
                pickers.setSubmitTextColor(Color.parseColor("#565656"))
                pickers.setSubmitTextSize(Gravity.CENTER)
                pickers.setOnItemPickListener(SinglePicker.OnItemPickListener<StandardDetails.ItemListBean?> { index: Int, item: StandardDetails.ItemListBean? ->
                    supplierId = item!!.id
                    findViewById<TextView>(R.id.tv_supplier).text = item.name
                })
                pickers.show()
            }
        } else {
            //商品属性
            val temps = itemIdNameList
            if (!temps.isNullOrEmpty()) {
                val pickers = SinglePicker<ItemIdNameInfo?>(this, temps)
                pickers.setCanceledOnTouchOutside(true)
                pickers.setSelectedIndex(0)
                pickers.setCycleDisable(true)
                pickers.setHeight(SizeUtils.dp2px(188.0f))
                pickers.setTopBackgroundColor(Color.WHITE)
                pickers.setTopHeight(42)
                pickers.setTopLineColor(Color.parseColor("#E0E0E0"))
                pickers.setDividerColor(Color.parseColor("#bdbdbd"))
                pickers.setTitleText(R.string.str_re_choice)
                pickers.setTitleTextSize(14)
                pickers.setTextColor(Color.parseColor("#000000"))
                pickers.setCancelTextColor(Color.RED)
                pickers.setCancelTextSize(Gravity.CENTER)
                pickers.setSubmitTextColor(Color.parseColor("#565656"))
                pickers.setSubmitTextSize(Gravity.CENTER)
                pickers.setOnItemPickListener(SinglePicker.OnItemPickListener<ItemIdNameInfo?> { index: Int, item: ItemIdNameInfo? ->
                    selectedItem = item
                    findViewById<TextView>(R.id.tv_goods_status).text = selectedItem?.name
                })
                pickers.show()
            }
        }
    }

    /**
     * Offers the detail's lots. Picking one sets lotCode and, when manual quantity is shown, fills
     * in that lot's quantity and focuses the field. A null lot list opens nothing.
     */
    private fun showLotPicker() {
        //批次列表
        val temps = details?.lotList
        if (temps != null) {
            val pickers = SinglePicker<MoveTaskItemLotBean?>(this, temps)
            pickers.setCanceledOnTouchOutside(true)
            pickers.setSelectedIndex(0)
            pickers.setCycleDisable(true)
            pickers.setHeight(SizeUtils.dp2px(188.0f))
            pickers.setTopBackgroundColor(Color.WHITE)
            pickers.setTopHeight(42)
            pickers.setTopLineColor(Color.parseColor("#E0E0E0"))
            pickers.setDividerColor(Color.parseColor("#bdbdbd"))
            pickers.setTitleText(R.string.str_re_choice)
            pickers.setTitleTextSize(14)
            pickers.setTextColor(Color.parseColor("#000000"))
            pickers.setCancelTextColor(Color.RED)
            pickers.setCancelTextSize(Gravity.CENTER)
            pickers.setSubmitTextColor(Color.parseColor("#565656"))
            pickers.setSubmitTextSize(Gravity.CENTER)
            pickers.setOnItemPickListener(SinglePicker.OnItemPickListener<MoveTaskItemLotBean?> { index: Int, item: MoveTaskItemLotBean? ->
                lotCode = item!!.lotCode
                findViewById<CommonSelectView>(R.id.csv_receipt_patch).setContent(item.lotCode)
                //需要输入实收数量时
                if (findViewById<LinearLayout>(R.id.ll_received_quantity).visibility == View.VISIBLE) {
                    //回填批次数量
                    findViewById<EditText>(R.id.tv_actual_receipt_quantity).setText(item.quantity)
                    //焦点
                    findViewById<EditText>(R.id.tv_actual_receipt_quantity).requestFocus()
                }
            })
            pickers.show()
        }
    }

    /**
     * The chosen date is written as year-month-day without zero padding; the picker's zero-based
     * month is shifted by one. Existing text opens the picker on that date, taking one off the
     * month again. Text that does not split into three numeric parts leaves dialog null, and then
     * no picker appears.
     */
    private fun showDatePicker(view: TextView, isExpire: Boolean) {
        val listener = DatePickerDialog.OnDateSetListener { datePickerDialog: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int -> view.text = year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth }
        var dialog: DatePickerDialog? = null
        if (view.text.isEmpty()) {
            dialog = DatePickerDialog.newInstance(listener)
        } else {
            val dates = view.text.split("-".toRegex()).toTypedArray()
            if (dates.size == 3) {
                try {
                    dialog = DatePickerDialog.newInstance(
                            listener,
                            dates[0].toInt(),
                            dates[1].toInt() - 1,
                            dates[2].toInt()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Expiry dates may not lie in the past, and production dates may not lie in the future.
        if (isExpire) {
            dialog?.setMinDate(Calendar.getInstance())
        } else {
            dialog?.setMaxDate(Calendar.getInstance())
        }
        dialog?.show(supportFragmentManager, "Datepickerdialog")
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with a non-null "data" extra is handled. The returned text becomes
        // the MAC and the full validation runs at once.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && data != null) {
                //回填mac地址后提交
                val barcodes: String? = data.getStringExtra("data")
                if (barcodes == null) {
                    return
                }
                findViewById<CommonEditView>(R.id.cev_re_mac_codes).setEditText(barcodes)
                validateAndSubmit()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        //播报
        EventBus.getDefault().post(EventBusMessage(true))
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * The right menu item opens the receiving list for this document, passing its id and code. The
     * comprehensive version also allows creating a put order there. True is returned for every
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_right) {
            val intent = Intent(this, StandardReceivingActivity::class.java)
            intent.putExtra("activityType", "standardDetailed").putExtra("receivingID", receiving?.id).putExtra("asnCode", receiving?.code)
            if (AppManager.getInstance().isComprehensiveVersion()) {
                intent.putExtra("showCreatePutOrder", true)
            }
            startActivity(intent)
        }
        return true
    }
}
