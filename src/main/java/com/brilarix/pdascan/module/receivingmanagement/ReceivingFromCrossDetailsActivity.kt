/*
 * Drives a receiving screen for one cross receipt passed in by the previous screen. Entering a
 * barcode asks the presenter for that line's details, and the presenter calls back
 * showCrossDetails, which reveals the input rows and uses the lot type to decide whether a produce
 * date or a supplier must be chosen. Submitting runs validateAndSubmit and then submitReceive; the
 * presenter answers with showPostCrossResult, which adds this screen's values to the returned data
 * and opens a confirm screen. A successful return from that screen (request code 2) clears the
 * form for the next scan, while request code 1 carries back a supplier choice. The fields
 * crossDetailsInfo, statusBean, lotMessage and the two required flags are set by earlier steps and
 * read by later ones, so the lookup must come before picking, validating and posting.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.qqtheme.framework.picker.SinglePicker

import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.utils.StringUtils
import com.brilarix.baselibs.utils.TimeUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromCrossDetailsContract.View
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsSearchSupplierData
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossListItemInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossData
import com.brilarix.pdascan.module.receivingmanagement.presenter.ReceivingFromCrossDetailsPresenter
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements the contract's View so the presenter can deliver details, post results and clearing
 * requests back to this screen.
 */
class ReceivingFromCrossDetailsActivity :
    BaseBroadcastActivity<ReceivingFromCrossDetailsPresenter>(),
    View {
    /**
     * Receipt read from the launching Intent under "data"; its id and code go with every details
     * lookup.
     */
    private lateinit var crossItemInfo: CrossListItemInfo
    /**
     * Details of the scanned line, set only by showCrossDetails; the quantity checks, the status
     * picker and the post all read it.
     */
    private lateinit var crossDetailsInfo: CrossDetailsInfo
    /**
     * Selected goods status; it is reset to the first entry of the status list on each lookup and
     * replaced by the picker. Its id is both posted and copied into the confirm data.
     */
    private lateinit var statusBean: ItemIdNameInfo
    /**
     * Which lot field must be filled; showCrossDetails sets both flags together from the lot type,
     * so a known lot type leaves at most one of them true.
     */
    private var produceDateRequired = false
    private var supplierRequired = false
    /**
     * Produce date in yyyyMMdd form, filled by the date picker and cleared on each new lookup,
     * while tv_date holds the display form.
     */
    private var produceDate = ""
    /**
     * Lot value chosen by submitReceive and kept so showPostCrossResult can copy the same value
     * into the data for the confirm screen.
     */
    private var lotMessage = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_receiving_cross_details
    }

    override fun createPresenter(): ReceivingFromCrossDetailsPresenter {
        return ReceivingFromCrossDetailsPresenter()
    }

    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), getString(R.string.str_re_cross))
        crossItemInfo =
            intent?.getSerializableExtra("data") as CrossListItemInfo
        findViewById<TextView>(R.id.tv_order_code).text =
            "收货单号：${crossItemInfo.code}"
        // Focus starts in the barcode field so the first scan or typed code lands there.
        findViewById<EditText>(R.id.et_bar_code).requestFocus()
    }

    /**
     * Wires all input handlers. Only Enter in the barcode field triggers a lookup, while Enter in
     * the quantity field and the submit button both go through validateAndSubmit.
     */
    override fun initData() {
        findViewById<EditText>(R.id.et_bar_code)
            .setOnKeyListener(object :
                BaseOnKeyListener() {
                override fun onEnterKey(
                    view: android.view.View,
                    keyCode: Int,
                    event: KeyEvent
                ) {
                    // Empty input shows a prompt and sends nothing; otherwise the receipt id,
                    // receipt code and entered code go to the presenter and the soft keyboard is
                    // hidden.
                    if (findViewById<EditText>(R.id.et_bar_code).text.isEmpty()) {
                        com.hjq.toast.Toaster.show("请扫描或者输入单据编码")
                        return
                    } else {
                        presenter.loadCrossDetails(
                            crossItemInfo.id,
                            crossItemInfo.code,
                            findViewById<EditText>(R.id.et_bar_code).text.toString()
                        )
                        KeyboardUtils.hideSoftInput(
                            this@ReceivingFromCrossDetailsActivity
                        )
                    }
                }
            })
        findViewById<LinearLayout>(R.id.ll_date)
            .setOnClickListener {
                val tvProduceDate =
                    findViewById<TextView>(R.id.tv_date)
                showDatePicker(tvProduceDate)
            }
        // Request code 1 ties the supplier search result to the branch in onActivityResult that
        // fills tv_supplier.
        findViewById<LinearLayout>(R.id.ll_supplier)
            .setOnClickListener {
                startActivityForResult(
                    Intent(
                        this,
                        CrossDetailsSearchSupplierActivity::class.java
                    ), 1
                )
            }
        findViewById<LinearLayout>(R.id.ll_goods_status)
            .setOnClickListener {
                showStatusPicker()
            }
        findViewById<EditText>(R.id.et_receive_num)
            .setOnKeyListener(object :
                BaseOnKeyListener() {
                override fun onEnterKey(
                    view: android.view.View,
                    keyCode: Int,
                    event: KeyEvent
                ) {
                    validateAndSubmit()
                }
            })
        findViewById<QMUIRoundButton>(R.id.btn_submit)
            .setOnClickListener {
                validateAndSubmit()
            }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own message:
     * barcode, then supplier or date when the lot type needs one, then goods status, then whether
     * the quantity is present and numeric. Only after that is the quantity compared with the
     * remaining amount, the expected base-unit quantity minus what has already been received.
     */
    private fun validateAndSubmit() {
        if (findViewById<EditText>(R.id.et_bar_code).text.isEmpty()) {
            Toaster.show("请扫描或者输入单据编码")
            return
        }
        if (supplierRequired && findViewById<TextView>(R.id.tv_supplier)
                .text.isEmpty()
        ) {
            Toaster.show("请选择供应商")
            return
        }
        if (produceDateRequired && findViewById<TextView>(R.id.tv_date)
                .text.isEmpty()
        ) {
            Toaster.show("请选择日期")
            return
        }
        if (findViewById<TextView>(R.id.tv_goods_status)
                .text.isEmpty()
        ) {
            showWarning(getString(R.string.str_re_dl_choice_good_status))
            return
        }
        if (findViewById<EditText>(R.id.et_receive_num).text.toString().isEmpty()
        ) {
            Toaster.show("请输入实收数量")
            return
        }
        if (!StringUtils.isNumeric(
                findViewById<EditText>(R.id.et_receive_num).text.toString()
            )
        ) {
            Toaster.show("请输入正确数量")
            return
        }
        // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale. With 10 expected and 4
        // received the remaining amount is 6: entering 7 is rejected, 6 or 6.0 submits at once,
        // and 5 asks for confirmation first.
        if (BigDecimal(
                findViewById<EditText>(R.id.et_receive_num).text.toString()
            ).compareTo(
                crossDetailsInfo.expectedQuantityBU
                    .subtract(crossDetailsInfo.recivedQty)
            ) == 1
        ) {
            Toaster.show("实收数量超过应收数量")
            return
        }
        if (BigDecimal(
                findViewById<EditText>(R.id.et_receive_num).text.toString()
            ).compareTo(
                crossDetailsInfo.expectedQuantityBU
                    .subtract(crossDetailsInfo.recivedQty)
            ) == -1
        ) {
            // Only the dialog's confirm action calls submitReceive; cancelling sends nothing.
            showCustomDialog(
                "实收数量小于应收数量，是否确认提交？",
                false,
                {
                    submitReceive()
                },
                null
            )
        } else submitReceive()
    }

    /**
     * Posts the detail line id, receipt id, status id, raw quantity text, lot type and lot
     * message.
     */
    private fun submitReceive() {
        // The lot message is the produce date or the supplier, depending on the lot type
        lotMessage = ""
        if (produceDateRequired) lotMessage = produceDate
        // showCrossDetails never sets both flags, so at most one assignment applies; for lot type
        // none the message stays empty.
        if (supplierRequired) lotMessage =
            findViewById<TextView>(R.id.tv_supplier)
                .text.toString()
        presenter.postCross(
            crossDetailsInfo.asnDetailId,
            crossDetailsInfo.asnId,
            statusBean.id,
            findViewById<EditText>(R.id.et_receive_num).text.toString(),
            crossDetailsInfo.lotType,
            lotMessage
        )
    }

    /**
     * Writes the picked date into the given view without zero padding and stores a reformatted
     * copy in produceDate.
     */
    private fun showDatePicker(textView: TextView) {
        val now = Calendar.getInstance()
        // The picker's month index starts at zero, so one is added. For the third month and fifth
        // day the view shows Y-3-5, and the parse with yyyy-MM-dd followed by the format with
        // yyyyMMdd stores Y0305.
        val dpd = DatePickerDialog
            .newInstance(
                { view, year, monthOfYear, dayOfMonth ->
                    val date = "$year-${monthOfYear + 1}-$dayOfMonth"
                    textView.text = date
                    val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val sdf2 = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    // The produce date is sent as yyyyMMdd
                    produceDate = TimeUtils.date2String(TimeUtils.string2Date(date, sdf1), sdf2)
                },
                now
            )
        // The picker starts on today and allows no later date.
        dpd.setMaxDate(now)
        dpd.show(supportFragmentManager, "Datepickerdialog")
    }

    /**
     * Called by the presenter after a lookup. It stores the details for the later checks and the
     * post, shows the line's rows, and resets any values left from the previous line.
     */
    override fun showCrossDetails(crossDetailsInfo: CrossDetailsInfo) {
        this.crossDetailsInfo = crossDetailsInfo
        val crossDetails = crossDetailsInfo
        findViewById<TextView>(R.id.tv_goods_name).text =
            "商品名称：${crossDetails.itemName}"
        findViewById<TextView>(R.id.tv_goods_name).visibility =
            android.view.View.VISIBLE
        findViewById<TextView>(R.id.tv_lot_info).text =
            "批次规则：${crossDetails.lotInfo}"
        findViewById<TextView>(R.id.tv_lot_info).visibility =
            android.view.View.VISIBLE
        findViewById<TextView>(R.id.tv_package_unit).text =
            "包装单位：${crossDetails.packageUnitName}"
        findViewById<TextView>(R.id.tv_package_unit).visibility =
            android.view.View.VISIBLE
        // Shows the remaining quantity, the same bound that validateAndSubmit enforces.
        findViewById<TextView>(R.id.tv_expected_qty).text =
            "应收数量：${crossDetails.expectedQuantityBU.subtract(crossDetails.recivedQty)}"
        findViewById<TextView>(R.id.tv_expected_qty).visibility =
            android.view.View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_goods_status).visibility =
            android.view.View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_receive_num).visibility =
            android.view.View.VISIBLE
        // The first status becomes the default so a user who never opens the picker still has one
        // selected.
        if (!crossDetails.statusList.isNullOrEmpty()) {
            statusBean = crossDetails.statusList[0]
            findViewById<TextView>(R.id.tv_goods_status).text =
                statusBean.name
        }
        // Clears quantity, date and supplier so values from a previously scanned line are not
        // carried over.
        findViewById<EditText>(R.id.et_receive_num).setText("")
        findViewById<TextView>(R.id.tv_date).text = ""
        findViewById<TextView>(R.id.tv_supplier).text = ""
        produceDate = ""
        findViewById<QMUIRoundButton>(R.id.btn_submit).visibility =
            android.view.View.VISIBLE
        // The lot type decides which lot row is shown and which flag is set; each of the three
        // known types then moves focus to the quantity field.
        when {
            TextUtils.equals(crossDetails.lotType, "none") -> {
                findViewById<LinearLayout>(R.id.ll_date).visibility =
                    android.view.View.GONE
                findViewById<LinearLayout>(R.id.ll_supplier).visibility =
                    android.view.View.GONE
                produceDateRequired = false
                supplierRequired = false
                findViewById<EditText>(R.id.et_receive_num).requestFocus()
            }
            TextUtils.equals(crossDetails.lotType, "produceDate") -> {
                findViewById<LinearLayout>(R.id.ll_date).visibility =
                    android.view.View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_supplier).visibility =
                    android.view.View.GONE
                produceDateRequired = true
                supplierRequired = false
                findViewById<EditText>(R.id.et_receive_num).requestFocus()
            }
            TextUtils.equals(crossDetails.lotType, "supplier") -> {
                findViewById<LinearLayout>(R.id.ll_date).visibility =
                    android.view.View.GONE
                findViewById<LinearLayout>(R.id.ll_supplier).visibility =
                    android.view.View.VISIBLE
                supplierRequired = true
                produceDateRequired = false
                findViewById<EditText>(R.id.et_receive_num).requestFocus()
            }
        }
    }

    /**
     * Called by the presenter after a post. It fills the returned data with the status id,
     * quantity, lot type and lot message from this screen for the confirm screen, and request code
     * 2 routes that screen's result back to onActivityResult.
     */
    override fun showPostCrossResult(data: PostCrossData) {
        data.itemStateId = statusBean.id
        data.receiveNum =
            findViewById<EditText>(R.id.et_receive_num).text.toString()
        data.lotType = crossDetailsInfo.lotType
        data.lotMessage = lotMessage
        startActivityForResult(
            Intent(
                this,
                ReceivingFromCrossDetailsConfirmActivity::class.java
            ).putExtra("data", data), 2
        )
    }

    /**
     * Does nothing when the status list is null or empty. Otherwise it opens a single-choice
     * picker on the first entry, and a pick updates both statusBean and the status text.
     */
    private fun showStatusPicker() {
        crossDetailsInfo.statusList?.let {
            if (it.size > 0) {
                val formulas = SinglePicker<ItemIdNameInfo>(this, it)
                formulas.setCanceledOnTouchOutside(true)
                formulas.setSelectedIndex(0)
                formulas.setCycleDisable(true)
                formulas.setHeight(SizeUtils.dp2px(188f))
                formulas.setTopBackgroundColor(Color.WHITE)
                formulas.setTopHeight(42)
                formulas.setTopLineColor(Color.parseColor("#E0E0E0"))
                formulas.setDividerColor(Color.parseColor("#bdbdbd"))
                formulas.setTitleText(R.string.str_re_choice)
                formulas.setTitleTextSize(14)
                formulas.setTextColor(Color.parseColor("#000000"))
                formulas.setCancelTextColor(Color.RED)
                formulas.setCancelTextSize(17)
                formulas.setSubmitTextColor(Color.parseColor("#565656"))
                formulas.setSubmitTextSize(17)
                formulas.setOnItemPickListener({ index, item ->
                    statusBean = item
                    findViewById<TextView>(R.id.tv_goods_status).text =
                        statusBean.name
                })
                formulas.show()
            }
        }
    }

    /**
     * Only RESULT_OK results are handled; any other result code leaves the form unchanged.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    data?.let {
                        // The supplier row shows the returned orgId, and submitReceive later uses
                        // that text as the lot message for supplier lots.
                        findViewById<TextView>(R.id.tv_supplier).text =
                            (it.getSerializableExtra("data") as CrossDetailsSearchSupplierData).orgId
                    }
                }
                // After the confirm screen succeeds, the barcode is cleared, the details are
                // hidden and focus returns so the next item can be scanned.
                2 -> {
                    findViewById<EditText>(R.id.et_bar_code).setText("")
                    clearGoodsDetails()
                    findViewById<EditText>(R.id.et_bar_code).requestFocus()
                }
            }
        }
    }

    /**
     * Empties and hides every detail row, both lot rows, the quantity field and the submit button.
     * It is reached from the confirm result and can also be called by the presenter through the
     * contract. crossDetailsInfo, statusBean and the flags keep their values until the next
     * lookup.
     */
    override fun clearGoodsDetails() {
        findViewById<TextView>(R.id.tv_goods_name).text = ""
        findViewById<TextView>(R.id.tv_goods_name).visibility =
            android.view.View.GONE
        findViewById<TextView>(R.id.tv_lot_info).text = ""
        findViewById<TextView>(R.id.tv_lot_info).visibility =
            android.view.View.GONE
        findViewById<TextView>(R.id.tv_package_unit).text = ""
        findViewById<TextView>(R.id.tv_package_unit).visibility =
            android.view.View.GONE
        findViewById<TextView>(R.id.tv_expected_qty).text = ""
        findViewById<TextView>(R.id.tv_expected_qty).visibility =
            android.view.View.GONE
        findViewById<LinearLayout>(R.id.ll_goods_status).visibility =
            android.view.View.GONE
        findViewById<LinearLayout>(R.id.ll_receive_num).visibility =
            android.view.View.GONE
        findViewById<LinearLayout>(R.id.ll_date).visibility =
            android.view.View.GONE
        findViewById<LinearLayout>(R.id.ll_supplier).visibility =
            android.view.View.GONE
        findViewById<EditText>(R.id.et_receive_num).setText("")
        findViewById<QMUIRoundButton>(R.id.btn_submit).visibility =
            android.view.View.GONE
    }
}
