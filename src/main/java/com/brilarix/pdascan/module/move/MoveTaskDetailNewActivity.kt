/*
 * Takes a worker through one planned move at a time. The presenter loads a detail for the current
 * start index, and showMoveDetails fills the origin, item and lot labels. The worker then confirms
 * the origin location and the target location by typing or scanning, and submitMove sends a JSON
 * request. The shared startIndex is replaced by each loaded bean and decides whether abandoning or
 * a successful commit loads another detail or closes the screen with RESULT_OK. Scans come back
 * through onActivityResult with request codes 1 and 2, one for each edit view.
 */
package com.brilarix.pdascan.module.move

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.qqtheme.framework.picker.SinglePicker

import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.OnDebouncedClickListener
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.baselibs.widgets.CommonSelectView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.move.contract.MTDetailContract
import com.brilarix.pdascan.module.move.model.bean.MoveTaskDetailsBean
import com.brilarix.pdascan.module.move.model.bean.MoveTaskItemBean
import com.brilarix.pdascan.module.move.model.bean.MoveTaskItemLotBean
import com.brilarix.pdascan.module.move.presenter.MTDetailPresenter
import com.google.gson.JsonObject
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class MoveTaskDetailNewActivity :
        BaseBroadcastActivity<MTDetailPresenter>(), MTDetailContract.View {

    /**
     * Item shown on screen, taken from the first entry of the loaded list; showLotPicker does
     * nothing while it is null.
     */
    private var currentTask: MoveTaskItemBean? = null
    /**
     * Lot whose quantity and target location are displayed and submitted; it starts as the item's
     * first lot and changes through the picker.
     */
    private var selectedLot: MoveTaskItemLotBean? = null

    /**
     * Index sent with the next detail request; -1 means the server reported no further locations.
     */
    private var startIndex: Int = 0
    /**
     * Read again from the launching intent on every load and echoed into the submit payload; it is
     * empty when the extra is missing.
     */
    private var plannedMoveNumber: String = ""

    override fun createPresenter(): MTDetailPresenter {
        return MTDetailPresenter()
    }

    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), getString(R.string.str_move_task))
        loadTaskDetail()
    }

    override fun initData() {

        findViewById<QMUIRoundButton>(R.id.btn_abandon).setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick( v: View?) {
                // With -1 there is nothing left to skip to, so no confirmation dialog is offered.
                if (startIndex == -1) {
                    showWarning("没有更多可移位的库位")
                } else {
                    showCustomDialog("是否放弃本次操作？", false, View.OnClickListener {
                        resetInputs()
                        // A successful commit reloads with the same index, but abandoning
                        // increments it first, so the request asks for a later position.
                        startIndex++
                        loadTaskDetail()
                    }, null)
                }
            }

        })

        findViewById<CommonSelectView>(R.id.sv_lot).setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick( v: View) {
                showLotPicker()
            }
        })

        // Request code 1 routes camera scans for this field to the first branch of
        // onActivityResult; pressing Enter runs the origin check.
        findViewById<CommonEditView>(R.id.ev_origin_location).setScanAction(this, 1,
                object : CommonEditView.OnEditTextEnterAction {
                    override fun onTextEntered(view: EditText, content: String) {
                        confirmOriginCode()
                    }
                })

        // Request code 2 pairs with the second branch of onActivityResult; pressing Enter runs the
        // target check.
        findViewById<CommonEditView>(R.id.ev_objective_location).setScanAction(this, 2,
                object : CommonEditView.OnEditTextEnterAction {
                    override fun onTextEntered(view: EditText, content: String) {
                        confirmObjectiveCode()
                    }
                })

    }

    override fun onCommitFailure() {
        // The typed inputs are kept after a failed submit, and focus returns to the target field
        // for another try.
        findViewById<CommonEditView>(R.id.ev_objective_location).requestEditFocus()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_move_task_detail
    }

    /**
     * 加载任务详情
     */
    private fun loadTaskDetail() {
        val extras = intent.extras
        plannedMoveNumber = extras?.getString("plannedMoveNumber") ?: ""
        // The page size of 1 matches showMoveDetails, which reads only the first list entry.
        mPresenter.loadMoveTaskDetails(startIndex, 1, plannedMoveNumber)
    }

    /**
     * 显示任务详情
     */
    override fun showMoveDetails( bean: MoveTaskDetailsBean?) {
        // The server returns the next start index; -1 means no more locations, which the abandon
        // button and onCommitSuccess both check. A null bean resets it to 0.
        startIndex = bean?.start ?: 0
        // With a null bean or list, item is null and the origin, barcode and name labels end up
        // empty.
        val item = bean?.list?.get(0)

        resetInputs()
        currentTask = item
        findViewById<TextView>(R.id.tv_origin_location).text = item?.originLocationCode
        findViewById<TextView>(R.id.tv_item_bar_code).text = item?.itemBarCode
        findViewById<TextView>(R.id.tv_item_name).text = item?.itemName

        // Lot state is cleared first, so a task with no lot list leaves the selector hidden and
        // the quantity and target labels blank.
        selectedLot = null
        findViewById<CommonSelectView>(R.id.sv_lot).visibility = View.GONE
        findViewById<CommonSelectView>(R.id.sv_lot).setContent("")
        findViewById<TextView>(R.id.tv_quantity).text = ""
        findViewById<TextView>(R.id.tv_objective_location).text = ""
        item?.lotList?.let {
            // The first lot is preselected, which matches the picker's starting index of 0.
            selectedLot = it[0]
            findViewById<CommonSelectView>(R.id.sv_lot).visibility = View.VISIBLE
            findViewById<CommonSelectView>(R.id.sv_lot).setContent(selectedLot?.lotCode)
            findViewById<TextView>(R.id.tv_quantity).text = selectedLot?.quantity
            findViewById<TextView>(R.id.tv_objective_location).text = selectedLot?.objectiveLocationCode
        }

        // Focus on the origin input so the next scan fills it.
        findViewById<CommonEditView>(R.id.ev_origin_location).requestEditFocus()
    }

    override fun onCommitSuccess() {
        // startIndex still holds the value from the last loaded detail; each outcome plays its own
        // sound id.
        if (startIndex != -1) { // 进入下一个
            soundPoolUtils.play(200)
            loadTaskDetail()
        } else {
            soundPoolUtils.play(100)
            finishWithResult()
        }
    }

    /**
     * 关闭当前页面
     */
    private fun finishWithResult() {
        // RESULT_OK is set only on this path; leaving with the back button returns the default
        // canceled result.
        this.setResult(Activity.RESULT_OK)
        this.finish()
    }

    /**
     * 确认原库位号
     */
    private fun confirmOriginCode() {

        val textContent = findViewById<CommonEditView>(R.id.ev_origin_location).getEditTextContent()
        if (TextUtils.isEmpty(textContent)) {
            showWarning("请输入或扫描确认原库位条码")
            return
        }

        KeyboardUtils.hideSoftInput(this)

        // The entry must equal the displayed origin label exactly. On a mismatch the warning
        // shows, the target row is hidden and focus stays on the origin field.
        if (!TextUtils.equals(textContent, findViewById<TextView>(R.id.tv_origin_location).text.toString())) {
            // 原库位不相等
            findViewById<TextView>(R.id.tv_origin_mismatch).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_objective_location).visibility = View.GONE
            findViewById<CommonEditView>(R.id.ev_origin_location).requestEditFocus()
        } else {
            // 原库位相等
            findViewById<TextView>(R.id.tv_origin_mismatch).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_objective_location).visibility = View.VISIBLE
            findViewById<CommonEditView>(R.id.ev_objective_location).requestEditFocus()
        }
    }

    /**
     * 重置输入条件
     */
    private fun resetInputs() {
        // Hiding the target row forces the origin to be confirmed again before any target is
        // accepted.
        findViewById<TextView>(R.id.tv_origin_mismatch).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_objective_location).visibility = View.GONE
        findViewById<CommonEditView>(R.id.ev_origin_location).setEditText("")
        findViewById<CommonEditView>(R.id.ev_objective_location).setEditText("")
    }

    /**
     * 确认目标库位号
     */
    private fun confirmObjectiveCode() {

        KeyboardUtils.hideSoftInput(this)

        // The origin input is checked again, not the target, because it may have changed after the
        // target row appeared.
        val textContent = findViewById<CommonEditView>(R.id.ev_origin_location).getEditTextContent()
        if (TextUtils.isEmpty(textContent)) {
            showWarning("请输入或扫描确认原库位条码")
            return
        }

        if (!TextUtils.equals(textContent, findViewById<TextView>(R.id.tv_origin_location).text.toString())) {
            // 原库位不相等
            findViewById<CommonEditView>(R.id.ev_origin_location).editText.selectAll()
            findViewById<CommonEditView>(R.id.ev_origin_location).requestEditFocus()
            findViewById<TextView>(R.id.tv_origin_mismatch).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_objective_location).visibility = View.GONE
        } else {
            // 原库位相等
            findViewById<CommonEditView>(R.id.ev_objective_location).requestEditFocus()
            findViewById<TextView>(R.id.tv_origin_mismatch).visibility = View.GONE
            // The target is evaluated only if its row was already visible. Otherwise this call
            // just reveals the row below, so the first Enter after a valid origin works like
            // confirmOriginCode.
            if (findViewById<LinearLayout>(R.id.ll_objective_location).visibility == View.VISIBLE) {
                val objectiveLocationCode = findViewById<CommonEditView>(R.id.ev_objective_location).getEditTextContent()
                if (TextUtils.isEmpty(objectiveLocationCode)) {
                    showWarning("请输入或扫描确认库位条码")
                    return
                }

                // A matching target submits at once. A different one asks for confirmation, and
                // accepting it still sends the entered code as checkObjectiveLocationCode.
                if (TextUtils.equals(findViewById<TextView>(R.id.tv_objective_location).text.toString(), objectiveLocationCode)) {
                    submitMove()
                } else {
                    // 目标库位不相等
                    showMismatchDialog()
                }

            }
            // This also runs after a submit or dialog, so the row stays visible. An empty target
            // returns earlier, while the row is already visible.
            findViewById<LinearLayout>(R.id.ll_objective_location).visibility = View.VISIBLE
        }
    }

    /**
     * 提交结果
     */
    private fun submitMove() {
        // Planned values come from the shown item and the selected lot, and the check fields carry
        // what the worker entered, so both reach the server. Gson's addProperty stores a null
        // value as JSON null.
        val originLocationCode = findViewById<CommonEditView>(R.id.ev_origin_location).getEditTextContent()
        val objectiveLocationCode = findViewById<CommonEditView>(R.id.ev_objective_location).getEditTextContent()

        val param = JsonObject()
        val line = selectedLot
        val item = currentTask

        param.    addProperty("taskId", line?.taskId)
        param.addProperty("originLocationCode", item?.originLocationCode)
        param.addProperty("itemBarCode", item?.itemBarCode)
        param.addProperty("quantity", line?.quantity)
        param.addProperty("objectiveLocationCode", line?.objectiveLocationCode)

        param.addProperty("checkOriginLocationCode", originLocationCode)
        param.addProperty("checkObjectiveLocationCode", objectiveLocationCode)

        param.addProperty("lotCode", line?.lotCode)
        param.addProperty("plannedMoveNumber", plannedMoveNumber)

        mPresenter.submitMoveTask(param)
    }

    /**
     * 选择批次
     */
    private fun showLotPicker() {
        // No picker opens before a task is loaded or when the item has no lot list.
        val item = currentTask ?: return

        item.lotList?.let {

            SinglePicker<MoveTaskItemLotBean>(this, it).apply picker@{
                this@picker.setCanceledOnTouchOutside(true)
                // The wheel always starts at index 0, not at the lot chosen earlier.
                this@picker.setSelectedIndex(0)
                this@picker.setCycleDisable(true)
                this@picker.setHeight(SizeUtils.dp2px(188f))
                this@picker.setTopBackgroundColor(Color.WHITE)
                this@picker.setTopHeight(42)
                this@picker.setTopLineColor(Color.parseColor("#E0E0E0"))
                this@picker.setDividerColor(Color.parseColor("#bdbdbd"))
                this@picker.setTitleText(R.string.str_re_choice)
                this@picker.setTitleTextSize(14)
                this@picker.setTextColor(Color.parseColor("#000000"))
                this@picker.setCancelTextColor(Color.RED)
                this@picker.setCancelTextSize(17)
                this@picker.setSubmitTextColor(Color.parseColor("#565656"))
                this@picker.setSubmitTextSize(17)
                // Picking a lot replaces selectedLot and the target label, so a later target check
                // compares against the new lot's location.
                this@picker.setOnItemPickListener { index, lot ->
                    selectedLot = lot
                    findViewById<CommonSelectView>(R.id.sv_lot).setContent(lot.lotCode)
                    findViewById<TextView>(R.id.tv_quantity).text = lot.quantity
                    findViewById<TextView>(R.id.tv_objective_location).text = lot.objectiveLocationCode
                }
            }.show()
        }
    }

    private fun showMismatchDialog() {
        // Confirming submits despite the mismatch. Cancelling returns focus to the target field
        // without clearing it.
        showCustomDialog("库位不匹配，是否确认？", false, View.OnClickListener {
            submitMove()
        }, View.OnClickListener {
            findViewById<CommonEditView>(R.id.ev_objective_location).requestEditFocus()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled scans and results with no intent leave both fields unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        // These codes match the ones passed to setScanAction, and the scanned value is read from
        // the "data" extra.
        when (requestCode) {
            1 -> findViewById<CommonEditView>(R.id.ev_origin_location).setEditTextAndSelect(data.getStringExtra("data"))

            2 -> findViewById<CommonEditView>(R.id.ev_objective_location).setEditTextAndSelect(data.getStringExtra("data"))
        }

    }


}
