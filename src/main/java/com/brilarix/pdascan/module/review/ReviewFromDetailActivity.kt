/*
 * Runs a scan-driven review of packages against a loading bill, one package at a time. A package
 * code goes to the presenter, and the View callbacks below redraw the screen from its replies. For
 * each item barcode, the screen then asks for the next input: a location, a serial number or a
 * quantity, in that order of priority. Quantities go back through submitBolQuantity, and the whole
 * bill is finished with submitBol. Three fields carry state between callbacks: bolInfo (the merged
 * bill and package ids), barCodeInfo (the current item) and reviewType (0 is scan-by-scan review,
 * 1 is server-filled quantity review).
 */
package com.brilarix.pdascan.module.review

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.OnDebouncedClickListener
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.OneShotFormingUnreviewDataActivity
import com.brilarix.pdascan.module.choose.model.bean.OneShotShowReviewData
import com.brilarix.pdascan.module.review.contract.ReviewFromDetailContract
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean
import com.brilarix.pdascan.module.review.presenter.ReviewFromDetailPresenter
import kotlinx.android.synthetic.main.activity_review_from_detail.*
import java.util.ArrayList

/**
 * 复核详情
 **/
class ReviewFromDetailActivity : BaseBroadcastActivity<ReviewFromDetailPresenter>(),
    ReviewFromDetailContract.View {


    /**
     * Built up piece by piece by updateBolInfo, which overwrites only the fields a reply actually
     * fills. Its bolId, packId and locationId are read by every presenter call. Only
     * showDetailEmpty sets it back to null, so the next package scan after that sends a null
     * bolId.
     */
    private var bolInfo: BolInfoBean? = null
    /**
     * The item currently under review, replaced on each showBarCodeInfo. Its isLocation and
     * isUnique flags decide which input step follows. Its snCode is the serial that submitReview
     * refuses to let the user change.
     */
    private var barCodeInfo: BarCodeInfoBean? = null

    //复核类型，默认0
    private var reviewType: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_review_from_detail
    }

    override fun createPresenter(): ReviewFromDetailPresenter {
        return ReviewFromDetailPresenter()
    }

    override fun initView() {
        setupToolbarWithBack(toolbar, getString(R.string.str_review_detail))
    }

    /**
     * Wires up the four scan fields, the quantity Enter key and the three buttons. The numbers 1–4
     * given to setScanAction are the same numbers that onActivityResult branches on for each
     * field.
     */
    override fun initData() {

        // Step one is the package scan. It sends the current bolId, which is null until a bill has
        // been loaded, and a null item code; only the discard path passes an item code here.
        et_pack_code.setScanAction(this, 1, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(editText: EditText, text: String) {
                val strCode = et_pack_code.editTextContent
                if (TextUtils.isEmpty(strCode)) {
                    showWarning("请扫描或者输入包裹编码")
                    return
                }
                val bean: BolInfoBean? = bolInfo
                presenter.loadBolInfoByPackCode(strCode, bean?.bolId, null)
                KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
            }

        })

        // Step two is the item scan. It requires a package code on screen, but sends the packId
        // from bolInfo rather than the typed text, together with the current reviewType.
        et_item_code.setScanAction(this, 2, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(editText: EditText, text: String) {
                val strPacCode = et_pack_code.editTextContent
                val strItemCode = et_item_code.editTextContent
                if (TextUtils.isEmpty(strPacCode)) {
                    showWarning("请扫描或者输入包裹编码")
                    return
                }
                if (TextUtils.isEmpty(strItemCode)) {
                    showWarning("请扫描或者输入商品条码")
                    return
                }
                val bean: BolInfoBean? = bolInfo
                presenter.loadBarCodeInfo(bean?.packId, strItemCode, reviewType)
                KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
            }

        })

        // Step three, reached only when showBarCodeInfo made the location field visible. It
        // repeats the earlier checks so a half-cleared form cannot be submitted.
        et_locationCode.setScanAction(this, 3, object : CommonEditView.OnEditTextEnterAction {


            override fun onTextEntered(editText: EditText, text: String) {

                val strPacCode = et_pack_code.editTextContent
                val strItemCode = et_item_code.editTextContent
                val strLocation = et_locationCode.editTextContent

                if (TextUtils.isEmpty(strPacCode)) {
                    showWarning("请扫描或者输入包裹编码")
                    return
                }
                if (TextUtils.isEmpty(strItemCode)) {
                    showWarning("请扫描或者输入商品条码")
                    return
                }

                if (TextUtils.isEmpty(strLocation)) {
                    showWarning("请扫描或者输入确定库位")
                    return
                }

                // TextUtils.equals returns false when either side is null. So if barCodeInfo or
                // its recommended code is missing, any non-empty location counts as different and
                // the confirm dialog appears.
                if (!TextUtils.equals(strLocation, barCodeInfo?.commendLocationCode)) {
                    // Confirming runs the same location call as the else branch below; cancelling
                    // leaves the form as it is for a rescan.
                    showCustomDialog("扫描库位与目标库位不一致，是否确认？", false,{
                        presenter.loadBolInfoByLocation(
                            strLocation,
                            barCodeInfo?.itemId,
                            barCodeInfo?.packDetailId,
                            bolInfo?.packId,
                            bolInfo?.bolCode
                        )
                        KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
                    },null)
                }else{
                    presenter.loadBolInfoByLocation(
                        strLocation,
                        barCodeInfo?.itemId,
                        barCodeInfo?.packDetailId,
                        bolInfo?.packId,
                        bolInfo?.bolCode
                    )
                    KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
                }
            }
        })

        // Entering a serial number submits straight away; submitReview does all the validation.
        et_serialNo.setScanAction(this, 4, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(editText: EditText, text: String) {
                submitReview()
            }

        })

        // What Enter does depends on reviewType. Type 0 goes through submitReview, which runs the
        // full checks. Type 1 goes through submitQuantity, which checks only the package code. Any
        // other type value ignores the key.
        et_quantity.setOnKeyListener(object : BaseOnKeyListener(){

            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                when(reviewType){
                    0->{
                        submitReview()
                    }
                    1->{
                        submitQuantity()
                    }
                }
            }

        })
        //复核作废
        btn_discard.setOnClickListener(object : OnDebouncedClickListener() {
            // Drops the current item but keeps the package and bill on screen. The package and
            // item codes are read before the item field is cleared so that type 1 can reload them.
            override fun onDebouncedClick(v: View?) {
                showCustomDialog(
                    "是否放弃本次操作？",
                    false,
                    {
                        val qty_strPacCode = et_pack_code.editTextContent
                        val qty_strItemCode = et_item_code.editTextContent
                        et_item_code.setEditText("")
                        tv_item_name.setText("")
                        tv_item_name.setVisibility(View.GONE)
                        tv_quantity.setText("")
                        tv_quantity.setVisibility(View.GONE)
                        tv_move_quantity.setText("")
                        tv_move_quantity.setVisibility(View.GONE)
                        tv_location_code.setText("")
                        tv_location_code.setVisibility(View.GONE)
                        et_locationCode.setEditText("")
                        et_locationCode.setVisibility(View.GONE)
                        et_quantity.setText("")
                        lay_quantity.setVisibility(View.GONE)
                        et_serialNo.setEditText("")
                        et_serialNo.setVisibility(View.GONE)
                        btn_discard.setVisibility(View.GONE)
                        btn_submit_qty.setVisibility(View.GONE)
                        et_item_code.requestEditFocus()
                        // In type 1 the item code is filled in by the server and cannot be edited.
                        // The package is therefore queried again with the discarded item code,
                        // instead of waiting for the user to scan.
                        if (reviewType == 1) {
                            val bean: BolInfoBean? = bolInfo
                            presenter.loadBolInfoByPackCode(qty_strPacCode, bean?.bolId, qty_strItemCode)
                            KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
                        }
                    }, null
                )
            }
        })
        //按数量提交复核
        btn_submit_qty.setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                submitQuantity()
            }

        })

        //提交装车单
        btn_submit_review.setOnClickListener(object : OnDebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                showCustomDialog(
                    "确认完成装车吗？",
                    false,
                    {
                        // Sends only the bill id; a null bolInfo gives a null id.
                        presenter.submitBol(bolInfo?.bolId)
                    }, null
                )
            }
        })
        // Focuses the package field first, since every later step depends on it.
        et_pack_code.requestEditFocus()
    }

    /**
     * Applies only to type 0. If exactly one unit is left to pick, it fills in 1 and submits
     * without waiting. Example: plan 5 and moved 4 gives 1, so it submits automatically; plan 5
     * and moved 3 gives 2, so the user must enter the quantity. A null planQuantity makes the
     * result null, which is not 1, and a null moveQuantity counts as 0.
     */
    private fun autoFillQuantity() {
        if (reviewType == 0) {
            val isOne: Boolean = ((barCodeInfo?.planQuantity)?.minus(barCodeInfo?.moveQuantity ?: 0) == 1)
            if (isOne) {
                et_quantity.setText("1")
                submitReview()
            }
        }
    }

    /**
     * Receives a code from the separate scan screen and places it in the field whose number
     * matches requestCode. Cancelled results and results without data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            val code: String? = data.getStringExtra("data")
            when (requestCode) {
                1 -> et_pack_code.setEditTextAndSelect(code)
                2 -> et_item_code.setEditTextAndSelect(code)
                3 -> et_locationCode.setEditTextAndSelect(code)
                4 -> et_serialNo.setEditTextAndSelect(code)
            }
        }
    }

    /**
     * Hides everything below the package field but keeps bolInfo and the bill text. The bill
     * submit button reappears only while a bill code is shown; clearViews empties that text.
     */
    override fun showDetailError() {
        et_item_code.setEditText("")
        et_item_code.setVisibility(View.GONE)
        tv_item_name.setText("")
        tv_item_name.setVisibility(View.GONE)
        tv_quantity.setText("")
        tv_quantity.setVisibility(View.GONE)
        tv_move_quantity.setText("")
        tv_move_quantity.setVisibility(View.GONE)
        tv_location_code.setText("")
        tv_location_code.setVisibility(View.GONE)
        et_locationCode.setEditText("")
        et_locationCode.setVisibility(View.GONE)
        et_quantity.setText("")
        lay_quantity.setVisibility(View.GONE)
        et_serialNo.setEditText("")
        et_serialNo.setVisibility(View.GONE)
        btn_discard.setVisibility(View.GONE)
        if (TextUtils.isEmpty(tv_bol_code.getText())) {
            btn_submit_review.setVisibility(View.GONE)
        } else {
            btn_submit_review.setVisibility(View.VISIBLE)
        }
        et_pack_code.requestEditFocus()
    }

    /**
     * Resets the screen and both state fields completely, so the next package scan starts a new
     * bill with no bolId.
     */
    override fun showDetailEmpty() {
        clearViews()
        bolInfo = null
        barCodeInfo = null
        et_pack_code.requestEditFocus()
    }


    /**
     * Clears the item details but leaves the typed item code so it can be corrected.
     * showBolInfo(bolInfo) then redraws the bill; merging bolInfo into itself changes nothing.
     */
    override fun onBarCodeQueryFailed() {
        tv_item_name.setText("")
        tv_item_name.setVisibility(View.GONE)
        tv_quantity.setText("")
        tv_quantity.setVisibility(View.GONE)
        tv_move_quantity.setText("")
        tv_move_quantity.setVisibility(View.GONE)
        tv_location_code.setText("")
        tv_location_code.setVisibility(View.GONE)
        et_locationCode.setEditText("")
        et_locationCode.setVisibility(View.GONE)
        et_quantity.setText("")
        lay_quantity.setVisibility(View.GONE)
        et_serialNo.setEditText("")
        et_serialNo.setVisibility(View.GONE)
        btn_submit_qty.setVisibility(View.GONE)
        showBolInfo(bolInfo)
    }


    /**
     * 根据包裹编码查询包裹详情
     */
    override fun showBolInfoResult(bolInfoBean: BolInfoBean?) {
        // A non-null moveQuantity is treated as the reply to a quantity submission. It refreshes
        // the picked count and clears both the serial field and the cached snCode, so the next
        // submitReview does not reject a new serial number.
        if (bolInfoBean?.moveQuantity != null) {
            tv_move_quantity.setText("已拣数量：" + bolInfoBean.moveQuantity)
            et_serialNo.setEditText("")
            barCodeInfo?.snCode = null
        } else {
            // Read before clearViews, which empties the package field.
            val strCode: String = et_pack_code.editTextContent
            clearViews()
            showBolInfo(bolInfoBean)
            // For type 1, if the reply carries a package code, the same package is queried again
            // using the reviewType set by the last showBolInfoDetail.
            if (reviewType == 1 && !TextUtils.isEmpty(bolInfoBean?.packCode)) {
                presenter.loadBolInfoByPackCode(strCode, bolInfo?.bolId, null)
                KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
            }
        }
    }


    /**
     * 查询装车单详情成功时操作
     */
    override fun showBolInfoDetail(bolInfoBean: BolInfoBean?) {
        // A missing type falls back to 0. The type must be set before the branches below and
        // before the loadBarCodeInfo call, which both depend on it.
        reviewType = bolInfoBean?.reviewType ?: 0
        updateBolInfo(bolInfoBean)
        if (reviewType == 0) {
            // In type 0, a leftover item code from an earlier item resets the item views and
            // redraws the bill before waiting for a new scan.
            if (et_item_code.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(et_item_code.getEditTextContent())) {
                clearViews()
                showBolInfo(bolInfo)
            }
            et_item_code.setVisibility(View.VISIBLE)
            et_item_code.getEditText().setEnabled(true)
            et_item_code.requestEditFocus()
        } else if (reviewType == 1){
            et_item_code.setVisibility(View.VISIBLE)
            et_item_code.getEditText().setEnabled(false)
            et_item_code.setEditText(if(bolInfoBean?.itemBarCode == null) "" else bolInfoBean.itemBarCode!!)
            presenter.loadBarCodeInfo(bolInfo?.packId, if(bolInfoBean?.itemBarCode == null) "" else bolInfoBean.itemBarCode!!, reviewType)
            KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
        }
    }

    /**
     * 扫描库位后更新装车信息，继续录入序列号或数量
     */
    override fun showBolDetail(bolInfoBean: BolInfoBean?) {
        // This runs after a location is accepted. The merge picks up locationId, which
        // showBarCodeInfo cleared and which submitReview sends.
        updateBolInfo(bolInfoBean)
        // Type 1 keeps the quantity that showBarCodeInfo prefilled from usableQuantity.
        if (reviewType != 1) {
            et_quantity.setText("")
        }
        et_serialNo.setEditText("")
        // Serial-tracked items submit immediately, using the server's SN if one is given. Other
        // items open the quantity input, which may then be filled in automatically.
        if (barCodeInfo?.isUnique == true) {
            if (barCodeInfo?.snCode != null) {
                et_serialNo.setEditText(barCodeInfo?.snCode)
            }
            submitReview()
        } else {
            lay_quantity.setVisibility(View.VISIBLE)
            et_quantity.requestFocus()
            autoFillQuantity()
        }
    }

    /**
     * 查询包裹商品详情
     */
    override fun showBarCodeInfo(barCodeInfoBean: BarCodeInfoBean?) {
        barCodeInfo = barCodeInfoBean
        // Clears locationId so that a location scanned for an earlier item is not sent with this
        // one; showBolDetail sets it again after a new location is scanned.
        bolInfo?.locationId = null
        tv_item_name.setText("商品名称：" + barCodeInfoBean?.itemName)
        tv_item_name.setVisibility(View.VISIBLE)
        tv_quantity.setText("应拣数量：" + barCodeInfoBean?.planQuantity)
        tv_quantity.setVisibility(View.VISIBLE)
        tv_move_quantity.setText("已拣数量：" + barCodeInfoBean?.moveQuantity)
        tv_move_quantity.setVisibility(View.VISIBLE)


        // Every input step is hidden first, so only the branch chosen below becomes visible.
        et_locationCode.setEditText("")
        et_locationCode.setVisibility(View.GONE)
        et_serialNo.setEditText("")
        et_serialNo.setVisibility(View.GONE)
        et_quantity.setText("")
        lay_quantity.setVisibility(View.GONE)
        tv_location_code.setText("目标库位：")
        tv_location_code.setVisibility(View.GONE)

        // The location step comes before the serial step. A serial-tracked item that also needs a
        // location reaches its serial submission later, through showBolDetail.
        if (barCodeInfoBean != null && barCodeInfoBean.isLocation) {
            //是否扫描库位
            tv_location_code.setText("目标库位：" + barCodeInfoBean.commendLocationCode)
            tv_location_code.setVisibility(View.VISIBLE)
            et_locationCode.setVisibility(View.VISIBLE)
            // The recommended location is prefilled and fully selected, so a scan replaces it and
            // pressing Enter accepts it.
            et_locationCode.setEditText(barCodeInfoBean.commendLocationCode)
            et_locationCode.getEditText().selectAll()
            et_locationCode.requestEditFocus()
        } else if (barCodeInfoBean != null && barCodeInfoBean.isUnique) {
            //是否扫描序列号
            if (barCodeInfoBean.snCode != null) {
                et_serialNo.setEditText(barCodeInfoBean.snCode)
            }
            // If the server gives no snCode, the serial field stays empty and submitReview stops
            // with the SN warning.
            submitReview()
        } else {
            lay_quantity.setVisibility(View.VISIBLE)
            et_quantity.requestFocus()
            autoFillQuantity()
        }

        //包裹只有一条明细时不显示作废按钮
        if (barCodeInfoBean != null && barCodeInfoBean.packDetailCount == 1) {
            btn_discard.setVisibility(View.GONE)
        } else {
            btn_discard.setVisibility(View.VISIBLE)
        }

        // Type 1 always shows the target location and locks the quantity to usableQuantity, a null
        // value showing as empty. The quantity is then submitted with the quantity button instead
        // of item by item.
        when (reviewType) {
            0 -> {
                et_quantity.setEnabled(true)
                btn_submit_qty.setVisibility(View.GONE)
            }
            1 -> {
                tv_location_code.setText("目标库位：" + barCodeInfoBean?.commendLocationCode)
                tv_location_code.setVisibility(View.VISIBLE)
                et_quantity.setEnabled(false)
                et_quantity.setText(if(barCodeInfoBean?.usableQuantity == null) "" else barCodeInfoBean.usableQuantity)
                btn_submit_qty.setVisibility(View.VISIBLE)
            }
        }

    }

    /**
     * 保存装车信息成功时操作
     */
    override fun showBolInfoSaved(bolInfoBean: BolInfoBean?) {
        // Only redraws the bill and package section; item views and barCodeInfo stay as they are.
        showBolInfo(bolInfoBean)
    }


    /**
     * 有未复核包裹时弹框提示，确定后打开未复核包裹列表
     */
    override fun showReviewOptions(
        message: String,
        unreviewList: ArrayList<OneShotShowReviewData>?
    ) {
        // Does nothing for a null or empty list. Confirming the dialog opens the list screen with
        // the items passed through.
        if (unreviewList != null && !unreviewList.isEmpty()) {
            showCustomDialog(
                message,
                false,
                { view ->
                    openUnreviewData(
                        this@ReviewFromDetailActivity,
                        unreviewList,
                        view
                    )
                }, null
            )
        }
    }


    /**
     * 显示装车单信息
     */
    private fun showBolInfo(bolInfoBean: BolInfoBean?) {
        // Merges first, then picks a layout from the reply itself, not from the merged bolInfo.
        // Bill only: show the bill and focus the package field. Package and bill: fill the
        // package, show the bill and move to the item field. Package only: fill the package and
        // move to the item field. Neither: nothing is redrawn.
        updateBolInfo(bolInfoBean)
            if (TextUtils.isEmpty(bolInfoBean?.packCode) &&!TextUtils.isEmpty(bolInfoBean?.bolCode)){
            tv_bol_code.setText("装车单号：" + bolInfoBean?.bolCode)
            tv_bol_code.setVisibility(View.VISIBLE)
            tv_bol_count.setText("装车单数：" + bolInfoBean?.bolCount)
            tv_bol_count.setVisibility(View.VISIBLE)
            btn_submit_review.setVisibility(View.VISIBLE)
            et_pack_code.requestEditFocus()
        } else if (!TextUtils.isEmpty(bolInfoBean?.packCode) && !TextUtils.isEmpty(bolInfoBean?.bolCode)){
            et_pack_code.setEditText(if(bolInfoBean?.packCode == null) "" else bolInfoBean.packCode!!)
            tv_bol_code.setText("装车单号：" + bolInfoBean?.bolCode)
            tv_bol_code.setVisibility(View.VISIBLE)
            tv_bol_count.setText("装车单数：" + bolInfoBean?.bolCount)
            tv_bol_count.setVisibility(View.VISIBLE)
            btn_submit_review.setVisibility(View.VISIBLE)
            et_item_code.setVisibility(View.VISIBLE)
            et_item_code.requestEditFocus()
        } else if (!TextUtils.isEmpty(bolInfoBean?.packCode)){
            if(TextUtils.isEmpty(bolInfoBean?.bolCode)){
                et_pack_code.setEditText(if(bolInfoBean?.packCode == null) "" else bolInfoBean.packCode!!)
                et_item_code.setVisibility(View.VISIBLE)
                et_item_code.requestEditFocus()
            }
        }
    }

    /**
     * 使用新的装车单数据更新本地装车单
     */
    private fun updateBolInfo(bean: BolInfoBean?) {
        // Creates the holder on first use. Empty strings never overwrite existing values, so a
        // reply that carries only packId keeps the earlier bolId and bolCode. bolCount is taken
        // whenever it is non-null, including 0.
        if (bolInfo == null) {
            bolInfo = BolInfoBean()
        }
        if (!TextUtils.isEmpty(bean?.packId)) {
            bolInfo?.packId = bean?.packId
        }
        if (!TextUtils.isEmpty(bean?.packCode)) {
            bolInfo?.packCode = bean?.packCode
        }
        if (!TextUtils.isEmpty(bean?.bolId)) {
            bolInfo?.bolId = bean?.bolId
        }
        if (!TextUtils.isEmpty(bean?.bolCode)) {
            bolInfo?.bolCode = bean?.bolCode
        }
        bean?.bolCount?.let { bolInfo?.bolCount = it }
        if (!TextUtils.isEmpty(bean?.locationId)) {
            bolInfo?.locationId = bean?.locationId
        }
    }

    /**
     * 清空界面数据
     */
    private fun clearViews() {

        // Resets views only; callers that need fresh state clear bolInfo and barCodeInfo
        // themselves. The bill texts are emptied without being hidden.
        et_pack_code.setEditText("")
        et_item_code.setEditText("")
        et_item_code.setVisibility(View.GONE)
        tv_item_name.setText("")
        tv_item_name.setVisibility(View.GONE)
        tv_quantity.setText("")
        tv_quantity.setVisibility(View.GONE)
        tv_move_quantity.setText("")
        tv_move_quantity.setVisibility(View.GONE)
        tv_location_code.setText("")
        tv_location_code.setVisibility(View.GONE)
        et_locationCode.setEditText("")
        et_locationCode.setVisibility(View.GONE)
        et_quantity.setText("")
        lay_quantity.setVisibility(View.GONE)
        et_serialNo.setEditText("")
        et_serialNo.setVisibility(View.GONE)
        tv_bol_code.setText("")
        tv_bol_count.setText("")
        btn_discard.setVisibility(View.GONE)
        btn_submit_qty.setVisibility(View.GONE)
        btn_submit_review.setVisibility(View.GONE)
    }

    /**
     * 打开未复核包裹列表界面（点击提示弹框的确定按钮事件）
     * @param list 未复核包裹列表
     */
    private fun openUnreviewData(activity: ReviewFromDetailActivity, list: ArrayList<OneShotShowReviewData>?, v: View?) {
        // Passes the list under "data" and the value 1 under "type" to the unreviewed-package
        // screen.
        val intent = Intent(activity, OneShotFormingUnreviewDataActivity::class.java)
        intent.putExtra("data", list)
        intent.putExtra("type", 1)
        activity.startActivity(intent)
    }




    /**
     * Runs the checks in order: package, item, location when the item needs one, then either
     * serial or quantity. The first value that fails shows a warning and stops the submission.
     */
    private fun submitReview() {
        //复核提交
        val strPacCode: String = et_pack_code.editTextContent
        val strItemCode: String = et_item_code.editTextContent
        // Serial-tracked items never read the quantity field; each submission counts as one unit.
        var strQuantity: String = "1"
        var strSerialNo: String? = null
        if (TextUtils.isEmpty(strPacCode)) {
            showWarning("请扫描或者输入包裹编码")
            return
        }
        if (TextUtils.isEmpty(strItemCode)) {
            showWarning("请扫描或者输入商品条码")
            return
        }
        if (barCodeInfo?.isLocation == true) {
            val strLocation = et_locationCode.editTextContent
            if (TextUtils.isEmpty(strLocation)) {
                showWarning("请扫描或者输入确定库位")
                return
            }
        }
        if (barCodeInfo?.isUnique == true) {
            strSerialNo = et_serialNo.editTextContent
            if (TextUtils.isEmpty(strSerialNo)) {
                showWarning("请扫描或者输入SN码")
                return
            }
            // 校验修改的SN码
            val oldSerialNo: String? = barCodeInfo?.snCode
            // The SN is compared only when the server supplied one; otherwise any non-empty value
            // is accepted.
            if (!TextUtils.isEmpty(oldSerialNo)) {
                val newSerialNo: String? = strSerialNo
                if (barCodeInfo != null && !TextUtils.equals(newSerialNo, oldSerialNo)) {
                    showWarning("不能修改该SN码")
                    return
                }
            }
        } else {
            // Quantity is sent as the raw text, without a numeric check.
            strQuantity = et_quantity.text.toString()
            if (TextUtils.isEmpty(strQuantity)) {
                showWarning("请扫描或者输入商品数量")
                return
            }
        }
        // locationId is whatever the last location scan merged in, or null if there was none.
        presenter.submitBolQuantity(
            bolInfo?.bolId,
            bolInfo?.packId,
            barCodeInfo?.packDetailId,
            strQuantity, strSerialNo, bolInfo?.locationId, reviewType.toString()
        )
        KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
    }

    /**
     * 按数量提交复核
     */
    private fun submitQuantity() {
        // Quantity review checks only the package code. It sends the field's text, which may be
        // empty, with no serial number and no location.
        val strPacCode: String = et_pack_code.editTextContent
        if (TextUtils.isEmpty(strPacCode)) {
            showWarning("请扫描或者输入包裹编码")
            return
        }
        presenter.submitBolQuantity(
            bolInfo?.bolId,
            bolInfo?.packId, barCodeInfo?.packDetailId, et_quantity.text.toString(), null, null, reviewType.toString()
        )
        KeyboardUtils.hideSoftInput(this@ReviewFromDetailActivity)
    }
}
