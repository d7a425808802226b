/*
 * Drives a step-by-step wave-picking screen for one pick document taken from the "OPListEntity"
 * intent extra. The presenter loads a detail by index, and showDetail stores it and resets the
 * form to the location step. Each scan then unlocks the next field: a matching location shows the
 * goods-code field, and a goods barcode (checked here, or sent to verifyBarcode on the appliance
 * version) shows the quantity row. Enter in the quantity field submits, either straight to the
 * presenter or, for pick-and-send details, through WavePickingDetailsConfirmActivity, whose reply
 * feeds showNextDetail. details and nextNumber are the shared state that every load and submit
 * reads.
 */
package com.brilarix.pdascan.module.choose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.OnDebouncedClickListener
import com.brilarix.baselibs.utils.StringUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsContract
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.presenter.WavePickingDetailsPresenter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import java.math.BigDecimal

class WavePickingDetailsActivity : BaseBroadcastActivity<WavePickingDetailsPresenter>(), WavePickingDetailsContract.View {

    private var context: Context? = null
    
    /**
     * The list row this screen was opened for; its movedocId and movedocCode key every
     * loadDetailByIds call, so it must be set in initPresenter before initView runs.
     */
    lateinit var baseDataItem: OrderPickingEntity.OPListEntity

    /**
     * Detail currently on screen, replaced on each showDetail; the next-task and location handlers
     * check isInitialized because nothing sets it until the first load returns.
     */
    lateinit var details: OPDetailEntity

    /**
     * Index handed to loadDetailByIds. It starts at 0, is overwritten with the server's nextNumber
     * by showDetail and showNextDetail, and is bumped by the next-task button; e.g. after a detail
     * reporting nextNumber 3, skipping requests index 4.
     */
    private var nextNumber: Int = 0

    /**
     * Only onBarcodeScanned sets this; submitMoveQty receives it, or an empty string while it is
     * still null.
     */
    private var barcode: String? = null

    /**
     * Opens the quantity step: an empty, visible, focused quantity field. Called after a goods
     * barcode matches and from onBarcodeScanned.
     */
    private fun resetScanInput() {
        findViewById<EditText>(R.id.et_pick_qty).setText("")
        findViewById<RelativeLayout>(R.id.rl_pick_qty).visibility = View.VISIBLE
        findViewById<EditText>(R.id.et_pick_qty).requestFocus()
    }

    /**
     * The dialog's confirm callback puts focus back on the given field so the operator can scan
     * again straight away.
     */
    fun showErrorAndFocus(content: String, editText: EditText) {
        showCustomDialog(content, true, { view -> focusEditText(editText, view) }, null)
    }

    private fun focusEditText(editText: EditText, view: View) {
        editText.requestFocus()
    }

    /**
     * Reloads through initView, which always asks for index 0, so a retry restarts at the first
     * detail rather than at nextNumber.
     */
    override fun onRetry() {
        initView()
    }

    override fun createPresenter(): WavePickingDetailsPresenter {
        return WavePickingDetailsPresenter()
    }

    override fun initView() {
        presenter.loadDetailByIds(baseDataItem.movedocId.toString(), baseDataItem.movedocCode, 0)
    }

    override fun initData() {

        findViewById<QMUIRoundButton>(R.id.btn_next_task).setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // details is lateinit and only set in showDetail; a tap before the first load
                // returns is ignored.
                if (!::details.isInitialized) return
                // On the last detail there is nothing to skip to, so only a warning is shown.
                if (details.last) {
                    showWarning("没有更多可拣货任务")
                } else {
                    // Skipping drops whatever was entered for this detail, so the next index is
                    // loaded only from the dialog's confirm callback.
                    showCustomDialog(getString(R.string.abandon_operate), false, { _ ->
                        nextNumber++
                        presenter.loadDetailByIds(baseDataItem.movedocId.toString(), baseDataItem.movedocCode, nextNumber)
                    }, null)
                }
            }
        })

        // request code 2: location scan result
        findViewById<CommonEditView>(R.id.cev_location).setScanAction(this, 2, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                // The scanned location must equal the detail's fromLocationCode exactly before the
                // goods-code step appears.
                if (::details.isInitialized && TextUtils.equals(content, details.fromLocationCode)) {
                    findViewById<CommonEditView>(R.id.cev_goods_code).visibility = View.VISIBLE
                    findViewById<CommonEditView>(R.id.cev_goods_code).requestEditFocus()
                } else {
                    // On any mismatch the later steps are hidden and emptied, so goods code and
                    // quantity from an earlier attempt don't carry over.
                    findViewById<CommonEditView>(R.id.cev_goods_code).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_pick_qty).visibility = View.GONE
                    findViewById<CommonEditView>(R.id.cev_goods_code).clearText()
                    findViewById<EditText>(R.id.et_pick_qty).text.clear()
                    if (TextUtils.isEmpty(content)) {
                       showWarning("请输入库位条码")
                    }else {
                        soundPoolUtils.play(40403)
                        showErrorAndFocus("扫描库位与目标库位不一致", findViewById<CommonEditView>(R.id.cev_location).editText)
                    }
                }
                // Runs on both branches, so the soft keyboard closes after every location entry.
                KeyboardUtils.hideSoftInput(this@WavePickingDetailsActivity)
            }
        })

        // request code 3: goods barcode scan result
        findViewById<CommonEditView>(R.id.cev_goods_code).setScanAction(this, 3, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                if(TextUtils.isEmpty(content)){
                    showWarning("请输入货品条码")
                    return
                }
                // On the appliance version the check is left to the presenter, which gets the
                // expected barcode from tv_bar_code (filled from details.barCode in showDetail).
                // Otherwise the barcode is compared here and a match opens the quantity step.
                if (AppManager.getInstance().isApplianceVersion){
                    KeyboardUtils.hideSoftInput(this@WavePickingDetailsActivity)
                    presenter.verifyBarcode(content, findViewById<TextView>(R.id.tv_bar_code).text.toString(), baseDataItem.movedocId.toString())
                }else{
                    if (TextUtils.equals(content, details.barCode)) {
                        resetScanInput()
                    } else {
                        showErrorAndFocus("扫描货品条码与订单信息不一致", findViewById<CommonEditView>(R.id.cev_goods_code).editText)
                    }
                }
            }
        })

        findViewById<EditText>(R.id.et_pick_qty).setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View, keyCode: Int, event: KeyEvent) {
               if(findViewById<EditText>(R.id.et_pick_qty).text.toString().isEmpty()){
                   showWarning("请输入拣货数量")
                   return
               }

                if (!StringUtils.isNumeric(findViewById<EditText>(R.id.et_pick_qty).text.toString())){
                    showWarning("请输入正确的拣货数量")
                    return
                }

                // The isNumeric check above keeps this constructor from throwing. Comparing with
                // BigDecimal avoids float rounding, e.g. "2.10" against "2.1" compares equal.
                val a =BigDecimal(findViewById<EditText>(R.id.et_pick_qty).text.toString())
                val b = BigDecimal(details.unFinishQuantity)

                // compareTo yields 1 only when the entry exceeds the remaining quantity: with
                // unFinishQuantity "5", an entry of "6" is refused while "5" or "3" passes.
                if (a.compareTo(b)==1){
                    showWarning("拣货数量不能大于待拣数量")
                    return
                }

                KeyboardUtils.hideSoftInput(this@WavePickingDetailsActivity)

                // Pick-and-send details go through the confirm screen under request code 1; its
                // RESULT_OK reply is handled in onActivityResult and passed to showNextDetail.
                if (details.isPickSend) {
                    val intent = Intent(this@WavePickingDetailsActivity, WavePickingDetailsConfirmActivity::class.java)
                    val p = PickSendInfo()
                    p.itemName = details.itemName
                    // Item and location codes are taken from what was typed or scanned into the
                    // fields, not from details.
                    p.itemCode = findViewById<CommonEditView>(R.id.cev_goods_code).getEditTextContent()
                    p.locationCode = findViewById<CommonEditView>(R.id.cev_location).getEditTextContent()
                    p.moveQty = findViewById<EditText>(R.id.et_pick_qty).text.toString()

                    p.workDocId = details.workDocId.toString()
                    p.moveDocId = details.moveDocId.toString()
                    p.waveDocId = details.waveDocId
                    p.taskId = details.taskId
                    p.nextNumber = details.nextNumber.toString()

                    intent.putExtra("data", p)
                    startActivityForResult(intent, 1)
                } else {
                    // Plain details are submitted straight to the presenter with the stored
                    // barcode and the detail's nextNumber as an Int.
                    presenter.submitMoveQty(details.moveDocId.toString(), details.workDocId.toString(), barcode
                            ?: "", findViewById<CommonEditView>(R.id.cev_location).getEditTextContent(), findViewById<EditText>(R.id.et_pick_qty).text.toString(), details.nextNumber)
                }
            }
        })
    }

    override fun initPresenter() {
        super.initPresenter()
        context = this

        setupToolbarWithBack(this@WavePickingDetailsActivity.findViewById(R.id.toolbar), "波次拣货")

        // If the extra is missing, a warning is shown and back is pressed, and baseDataItem stays
        // unset.
        if (intent.hasExtra("OPListEntity")) {
            baseDataItem = intent.getSerializableExtra("OPListEntity") as OrderPickingEntity.OPListEntity
        } else {
            showWarning(getString(R.string.error_data))
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_doc_code_label).text = "波次拣货单号："
    }

    /**
     * Every load lands here: the detail becomes the shared state, nextNumber follows the server's
     * value and the form is redrawn.
     */
    override fun showDetail(data: OPDetailEntity) {
        details = data

        nextNumber = data.nextNumber

        findViewById<TextView>(R.id.tv_doc_code).text = baseDataItem.movedocCode

        findViewById<TextView>(R.id.tv_company_name).text = data.companyName

        findViewById<TextView>(R.id.tv_from_location).text = data.fromLocationCode

        findViewById<TextView>(R.id.tv_bar_code).text = data.barCode

        findViewById<TextView>(R.id.tv_item_name).text = data.itemName

        // Optional rows hide when their value is empty; their text is still cleared so a previous
        // detail's supplier or date is not left behind.
        if (!TextUtils.isEmpty(data.supplier)) {
            findViewById<TextView>(R.id.tv_supplier).text = data.supplier
            findViewById<LinearLayout>(R.id.ll_supplier).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_supplier).text = ""
            findViewById<LinearLayout>(R.id.ll_supplier).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(data.outProduceDate)) {
            findViewById<TextView>(R.id.tv_produce_date).text = data.outProduceDate
            findViewById<LinearLayout>(R.id.ll_produce_date).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_produce_date).text = ""
            findViewById<LinearLayout>(R.id.ll_produce_date).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_unit).text = data.unit

        findViewById<TextView>(R.id.tv_unfinish_qty).text = data.unFinishQuantity

        findViewById<TextView>(R.id.tv_un_pick).text = data.unPick.toString()

        // Every new detail starts back at the location step: inputs emptied, goods and quantity
        // steps hidden, focus on the location field.
        findViewById<CommonEditView>(R.id.cev_location).clearText()
        findViewById<CommonEditView>(R.id.cev_goods_code).clearText()
        findViewById<EditText>(R.id.et_pick_qty).setText("")
        findViewById<CommonEditView>(R.id.cev_goods_code).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_pick_qty).visibility = View.GONE
        findViewById<CommonEditView>(R.id.cev_location).requestEditFocus()
    }

    override fun getStatusTargetView(): View {
        return findViewById(R.id.ll_op_detail_goodscode_content)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wave_picking_detail
    }

    /**
     * Stores the scanned barcode for a later submitMoveQty and opens the quantity step without
     * comparing it to the detail.
     */
    override fun onBarcodeScanned(barcode: String) {
        this.barcode = barcode
        resetScanInput()
    }

    /**
     * Takes the detail returned after a pick, such as the confirm screen's reply. On the last one
     * the screen closes; otherwise the form is cleared and the detail at data.nextNumber is
     * fetched, which then arrives through showDetail.
     */
    override fun showNextDetail(data: OPDetailEntity) {
        if (data.last) {
            soundPoolUtils.play(100)
            onBackPressed()
        } else{
            soundPoolUtils.play(200)
            findViewById<CommonEditView>(R.id.cev_goods_code).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_pick_qty).visibility = View.GONE
            findViewById<CommonEditView>(R.id.cev_goods_code).clearText()
            findViewById<EditText>(R.id.et_pick_qty).text.clear()
            findViewById<CommonEditView>(R.id.cev_location).clearText()

            nextNumber = data.nextNumber

            presenter.loadDetailByIds(baseDataItem.movedocId.toString(), baseDataItem.movedocCode, nextNumber)
        }
    }
    /**
     * Only RESULT_OK replies are handled. Code 1 is the confirm screen's reply; codes 2 and 3 come
     * from the location and goods scan actions, whose "data" string is written into the matching
     * field and selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    data?.run {
                        (this.getSerializableExtra("data") as OPDetailEntity?)?.run {
                            showNextDetail(this)
                        }
                    }
                }

                2 -> {
                    val location = data?.getStringExtra("data")
                    findViewById<CommonEditView>(R.id.cev_location).setEditTextAndSelect(location)
                }

                3 -> {
                    val location = data?.getStringExtra("data")
                    findViewById<CommonEditView>(R.id.cev_goods_code).setEditTextAndSelect(location)
                }

            }

        }
    }
}
