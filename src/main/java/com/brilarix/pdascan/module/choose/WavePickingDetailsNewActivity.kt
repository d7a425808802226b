/*
 * Runs one wave-picking task screen: it loads one task of a wave through the presenter, then takes
 * the picker through three checked inputs in order: source location, item barcode, then quantity.
 * Each correct scan shows and focuses the next field, and a location mismatch hides and clears the
 * later fields, so a quantity can only be entered after both scans matched the loaded details. The
 * pick is then either sent to the presenter or handed to a confirmation screen, whose result
 * returns through onActivityResult. After a success the next task is loaded by index until a
 * result is marked last, which closes the screen.
 */
package com.brilarix.pdascan.module.choose

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.OnDebouncedClickListener
import com.brilarix.baselibs.utils.StringUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsNewContract
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import com.brilarix.pdascan.module.choose.presenter.WavePickingDetailsNewPresenter
import kotlinx.android.synthetic.main.activity_wave_picking_detail.*
import java.math.BigDecimal

class WavePickingDetailsNewActivity : BaseBroadcastActivity<WavePickingDetailsNewPresenter>(),
    WavePickingDetailsNewContract.View {
    /**
     * Wave header read from the "data" extra. It is assigned only in initPresenter, and its
     * waveDocId keys every detail load.
     */
    private lateinit var baseDataItem: WavePickingListItemEntity
    /**
     * Task index passed to loadWaveDetail. It starts at 0 and is replaced by each loaded task's
     * nextNumber. A skip then adds one, so a task showing nextNumber 3 is skipped by requesting 4.
     */
    private var nextNumber: Int = 0
    /**
     * The task on screen. It stays unset until the first showWaveDetail, so the location listener
     * and the skip button check isInitialized before reading it.
     */
    private lateinit var details: WavePickingListItemEntity

    override fun createPresenter(): WavePickingDetailsNewPresenter = WavePickingDetailsNewPresenter()

    override fun initView() {
        // Reads baseDataItem, so initPresenter must have assigned it first. onRetry calls this
        // again and reloads from index 0.
        presenter.loadWaveDetail(baseDataItem.waveDocId, 0)
    }

    override fun showWaveDetail(data: WavePickingListItemEntity) {
        this.details = data
        this.nextNumber = data.nextNumber

        tv_wave_header.text = baseDataItem.waveDocCode
        tv_company_name.text = data.companyName
        tv_from_position.text = data.fromLocationCode
        tv_sku_item.text = data.barCode
        tv_product_name.text = data.itemName
        if (!TextUtils.isEmpty(data.supplier)) {
            tv_customer.text = data.supplier
            ll_show_supplier.visibility = View.VISIBLE
        } else {
            tv_customer.text = ""
            ll_show_supplier.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(data.outProduceDate)) {
            tv_produce_date.text = data.outProduceDate
            ll_out_produce_date.visibility = View.VISIBLE
        } else {
            tv_produce_date.text = ""
            ll_out_produce_date.visibility = View.GONE
        }

        tv_unit.text = data.unit
        tv_pick_quantity.text = data.unFinishQuantity
        tv_order_quantity.text = data.unPick
        tv_order_batch.text = data.lot
        ll_lot.visibility = View.VISIBLE

        // Every load resets the flow to its first step. Later fields are cleared and hidden, and
        // focus goes to the location field, so scans from the previous task cannot carry over.
        edt_target_position.clearText()
        edt_sku_item.clearText()
        et_item_spl.setText("")
        edt_sku_item.visibility = View.GONE
        rl_item_spl.visibility = View.GONE

        edt_target_position.requestEditFocus()
    }

    /**
     * Opens the quantity step. It is reached only after the item barcode matched.
     */
    private fun resetScanInput() {
        et_item_spl.setText("")
        rl_item_spl.visibility = View.VISIBLE
        et_item_spl.requestFocus()
    }

    /**
     * 弹出提示，点击后让输入框重新获取焦点
     */
    fun showErrorWithFocus(content: String, editText: EditText) {
        showCustomDialog(content, true, { editText.requestFocus() }, null)
    }
    /**
     * Reached from the presenter or through request 1 in onActivityResult. Except for a last task,
     * it clears all three inputs and loads the index carried by the returned entity, not the local
     * counter.
     */
    override fun onPickSucceeded(data: WavePickingListItemEntity) {
        if (data.isLast) {
            // 完成动作
            soundPoolUtils.play(100)
            onBackPressed()
        } else {
            soundPoolUtils.play(200)
            edt_sku_item.visibility = View.GONE
            rl_item_spl.visibility = View.GONE
            edt_sku_item.clearText()
            et_item_spl.text.clear()
            edt_target_position.clearText()
            nextNumber = data.nextNumber
            presenter.loadWaveDetail(baseDataItem.waveDocId, nextNumber)
        }
    }

    override fun initData() {
        edt_target_position.setScanAction(this, 2, object :
            CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                // Exact string match against fromLocationCode. Any mismatch, including an empty
                // scan, hides and clears the item and quantity steps, so an earlier barcode does
                // not stay accepted after a wrong location.
                if (::details.isInitialized && TextUtils.equals(content, details.fromLocationCode)) {
                    edt_sku_item.visibility = View.VISIBLE
                    edt_sku_item.requestEditFocus()
                } else {
                    edt_sku_item.visibility = View.GONE
                    rl_item_spl.visibility = View.GONE
                    edt_sku_item.clearText()
                    et_item_spl.text.clear()

                    // An empty entry only gets a warning. A wrong location also plays a sound and
                    // opens a dialog that puts focus back on the location field.
                    if (TextUtils.isEmpty(content)) {
                        showWarning("请输入库位条码")
                    } else {
                        soundPoolUtils.play(40403)
                        showErrorWithFocus("扫描库位与目标库位不一致", edt_target_position.editText)
                    }
                }
                KeyboardUtils.hideSoftInput(this@WavePickingDetailsNewActivity)
            }
        })
        edt_sku_item.setScanAction(this, 3, object :
            CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                if (TextUtils.isEmpty(content)) {
                    showWarning("请输入货品条码")
                    return
                }
                // The barcode must equal details.barCode exactly. A mismatch leaves the quantity
                // step hidden and refocuses the item field.
                if (!TextUtils.equals(content, details.barCode)) {
                    showErrorWithFocus("扫描货品条码与订单信息不一致", edt_sku_item.editText)
                    return
                }
                resetScanInput()
            }
        })
        et_item_spl.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View, keyCode: Int, event: KeyEvent) {
                //输入为空提示
                if (et_item_spl.text.toString().isEmpty()) {
                    showWarning("请输入拣货数量")
                    return
                }
                // 检查输入格式
                if (!StringUtils.isNumeric(et_item_spl.text.toString())) {
                    showWarning("请输入正确的拣货数量")
                    return
                }
                // compareTo returns 1 only when the entry is larger. For example, "12" against
                // "10" is rejected, while "10" against "10" gives 0 and passes. Comparison ignores
                // scale, so "10.0" also passes.
                if(BigDecimal(et_item_spl.text.toString()).compareTo(BigDecimal(details.unFinishQuantity)) == 1) {
                    showWarning("拣货数量不能大于待拣数量")
                    return
                }
                KeyboardUtils.hideSoftInput(this@WavePickingDetailsNewActivity)
                // 组装拣货提交信息
                val sendInfo = PickSendInfo().apply {
                    inventoryId = details.inventoryId
                    taskList = details.taskList
                    moveQty = et_item_spl.text.toString()
                    // The location is taken from the field text, not from the loaded details.
                    locationCode = edt_target_position.editTextContent
                    unFinishQuantityBu = details.unFinishQuantityBu
                    waveDocId = details.waveDocId
                    isLast = details.isLast
                    nextNumber = details.nextNumber.toString()
                    itemName = details.itemName
                    itemCode = details.barCode
                    lot = details.lot
                }
                // 根据配置执行对应操作
                if(details.pickSend) {
                    // 直接进入确认页
                    val intent = Intent(this@WavePickingDetailsNewActivity, WavePickingDetailsConfirmNewActivity::class.java).apply {
                        putExtra("data", sendInfo)
                    }
                    startActivityForResult(intent, 1)
                } else {
                    // 直接调用拣货接口
                    presenter.confirmPicking(sendInfo)
                }
            }
        })
        tv_placeholder.setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // details is lateinit and only set in showWaveDetail; a tap before the first
                // load returns is ignored.
                if (!::details.isInitialized) return
                // A last task has nothing after it to skip to. Otherwise the dialog callback
                // advances nextNumber by one and loads that task.
                if(details.isLast) {
                    showWarning("没有更多可拣货任务")
                } else {
                    // 获取字符串资源
                    val confirmMessage = getString(R.string.abandon_operate)
                    showCustomDialog(confirmMessage, false, { nextNumber += 1
                        presenter.loadWaveDetail(baseDataItem.waveDocId, nextNumber) }, null)
                }
            }
        })
    }

    override fun initPresenter() {
        super.initPresenter()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbarWithBack(toolbar, "波次拣货新")
        // Without the extra, the screen warns and goes back, and baseDataItem stays unassigned.
        if (intent.hasExtra("data")) {
            baseDataItem = intent.getSerializableExtra("data") as WavePickingListItemEntity
        } else {
            showWarning(getString(R.string.error_data))
            onBackPressed()
        }
        tv_header.text = "波次拣货单号："
    }

    override fun onRetry() {
        // Reloads from index 0, not from the current nextNumber.
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                data?.getSerializableExtra("data")?.let {
                    onPickSucceeded(it as WavePickingListItemEntity)
                }
            }
            // Codes 2 and 3 are the numbers given to setScanAction for the location and item
            // fields. The returned string is written into the matching field.
            2 -> {
                edt_target_position.setEditTextAndSelect(data?.getStringExtra("data"))
            }
            3 -> {
                edt_sku_item.setEditTextAndSelect(data?.getStringExtra("data"))
            }
        }
    }

    override fun getStatusTargetView(): View {
        return findViewById(R.id.ll_op_detail_goodscode_content)
    }

    override fun getLayoutId(): Int = R.layout.activity_wave_picking_detail
}
