/*
 * Runs the outbound shipment review screen, where a document code is scanned, its item details are
 * loaded through the presenter, and each item's review is submitted. The launching intent supplies
 * taskInfo and the batchReview flag. showShipTaskDetails keeps the loaded detail in taskDetails
 * and picks an input mode from its scanType: quantity entry, serial number, batch picker,
 * automatic submit, or closing. Every manual submit goes through submitScanInput, which checks
 * input by the same scanType and calls presenter.submitShipReview. showShipReview then either ends
 * the task, optionally moving on to tracking-number review, or resets the inputs for the next
 * scan.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import cn.qqtheme.framework.picker.SinglePicker

import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.utils.StringUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.common.CommonGoodsListActivity
import com.brilarix.pdascan.module.receivingmanagement.model.bean.EventBusMessage
import com.brilarix.pdascan.module.review.contract.ReviewFromShipDetailsContract
import com.brilarix.pdascan.module.review.model.bean.BatchCodeDetail
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoBean
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoDetails
import com.brilarix.pdascan.module.review.presenter.ReviewFromShipDetailsPresenter
import com.hjq.toast.Toaster

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_review_from_ship_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc   : 发货复核单据明细
 */
class ReviewFromShipDetailsActivity :
    BaseBroadcastActivity<ReviewFromShipDetailsPresenter>(),
    ReviewFromShipDetailsContract.View {

    /**
     * Set once in initView from the "data" extra; its code keys every detail load and submit, and
     * its pickingQuantity is the denominator of the review counter.
     */
    private var taskInfo: TaskListInfoBean? = null
    /**
     * The last detail returned by the presenter; its scanType drives both submitScanInput and
     * showShipReview. resetInputViews clears only views, so this keeps the previous item until the
     * next load.
     */
    private var taskDetails: TaskListInfoDetails? = null
    /**
     * Read from the "type" extra and passed to every presenter call; it changes how scanType 0 and
     * 3 behave.
     */
    private var batchReview: Boolean = false
    /**
     * Cleared on each new document scan and after a successful scanType 3 review, so the next
     * batch item defaults to its first batch; otherwise kept so a reload of the same item keeps
     * the picked batch.
     */
    private var selectedBatch: BatchCodeDetail? = null

    override fun getLayoutId(): Int = R.layout.activity_review_from_ship_details

    override fun createPresenter(): ReviewFromShipDetailsPresenter = ReviewFromShipDetailsPresenter()

    override fun initView() {
        setupToolbarWithBack(toolbar, getString(R.string.str_review_ship))
        // A missing intent or extra falls back to false, meaning single review.
        batchReview = intent?.getBooleanExtra("type", false) ?: false
        taskInfo = intent?.getSerializableExtra("data") as TaskListInfoBean
        mUnitCodeTextview.text = "单据编码：${taskInfo?.code}"
        showReviewQuantity(taskInfo?.reviewQuantity.toString())
        // Focus starts on the document field so the first scan lands there.
        mCommonDocetEdittext.requestEditFocus()
    }

    override fun useEventBus(): Boolean = true

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessage(event: EventBusMessage) {
        // Only completion events act: the detail of the code still in the document field is
        // reloaded, like a manual entry, but selectedBatch is not cleared.
        if (event.isCompletedReceiving) {
            if (!TextUtils.isEmpty(mCommonDocetEdittext.editTextContent)) {
                presenter.loadShipTaskDetails(taskInfo?.code ?: "", mCommonDocetEdittext.editTextContent, batchReview)
                KeyboardUtils.hideSoftInput(this)
            }
        }
    }

    override fun showShipTaskDetails(details: TaskListInfoDetails?) {

        // Stored before branching, because submitScanInput, called from some branches below,
        // switches on taskDetails.scanType.
        taskDetails = details
        mProductNameTextview.text = "商品名称：${details?.itemName}"
        mProductNameTextview.visibility = View.VISIBLE
        mPackageUnitTextview.text = "包装单位：${details?.unit}"
        mPackageUnitTextview.visibility = View.VISIBLE
        mPackageQuantityTextview.text = "拣货数量：${details?.pickingQuantity}"
        mPackageQuantityTextview.visibility = View.VISIBLE
        mReviewVolumeTextview1.text = "已复核数量：${details?.alreadyReviewQuantity}"
        mReviewVolumeTextview1.visibility = View.VISIBLE
        // All optional inputs are hidden and emptied first, so each branch below shows only its
        // own input.
        mBatchNumberLayout.visibility = View.GONE
        mReviewSubmitButton.visibility = View.GONE
        mPackageNumberLayout.visibility = View.GONE
        mPackageNumberTextview.setText("")
        mProductSerialNumberLayout.visibility = View.GONE
        mProductSerialNumberTextview.setEditText("")
        when (details?.scanType) {
            // scanType 0: in batch mode the quantity is forced to "1" and submitted at once with
            // no user input; otherwise the quantity field is shown for entry.
            0 -> {
                if (batchReview) {
                    mPackageNumberTextview.setText("1")
                    submitScanInput()
                } else { // 录入复核数量
                    mPackageNumberLayout.visibility = View.VISIBLE
                    mPackageNumberTextview.requestFocus()
                }
            }
            // scanType 1: the serial-number field is shown and focused; its scan or Enter submits.
            1 -> {
                mProductSerialNumberLayout.visibility = View.VISIBLE
                mProductSerialNumberTextview.requestEditFocus()
            }
            // scanType 2: if the detail marks the end, either ask about tracking numbers or close.
            // Otherwise the general version submits at once through submitScanInput branch 2,
            // while other versions only refresh the counter and return focus to the document
            // field.
            2 -> {
                if (details!!.whetherTheEnd) {
                    if (details.whetherReviewTrackingNo) {
                        showCustomDialog("是否复核快递单号？", false, {
                            onTrackingNoYesDetailClick()
                        }, {
                            onTrackingNoNoDetailClick()
                        })
                    } else {
                        getSoundPoolUtils().play(100)
                        finish()
                    }
                } else {
                    if (AppManager.getInstance().isGeneralVersion()) {
                        submitScanInput()
                    } else {
                        showReviewQuantity(details.totalReviewQuantity)
                        mCommonDocetEdittext.requestEditFocus()
                    }
                }
            }
            // scanType 3 in batch mode with batches: show the batch row and submit button,
            // defaulting to the first batch only when none is chosen yet. Without batches or
            // outside batch mode it falls back to quantity entry like scanType 0.
            3 -> { // 批号
                if (batchReview && details!!.detailList.isNotEmpty()) {
                    mBatchNumberLayout.visibility = View.VISIBLE
                    mReviewSubmitButton.visibility = View.VISIBLE
                    if (selectedBatch == null) {
                        selectedBatch = details.detailList[0]
                    }
                    mBatchNumberTextview.setText(selectedBatch?.itemBatch)
                } else {
                    mPackageNumberLayout.visibility = View.VISIBLE
                    mPackageNumberTextview.requestFocus()
                }
            }
            // scanType 4 submits immediately with the detail's own scanQuantity, item status and
            // supplier ids, without waiting for input.
            4 -> { // 自动复核
                presenter.submitShipReview(details!!.moveDocDetailId, details.code, mCommonDocetEdittext.editTextContent, details.scanQuantity, "", taskDetails?.convertFigure,
                    null, batchReview, details.itemStatusId, details.supplierId, taskDetails?.itemPdaBatchCode)
            }
            // scanType 5 submits nothing: it closes when the detail marks the end, else clears the
            // screen for the next scan.
            5 -> {
                if (details!!.whetherTheEnd) {
                    getSoundPoolUtils().play(100)
                    finish()
                } else {
                    resetInputViews()
                }
            }
        }
    }

    override fun initData() {
        // Request code 1 ties this field to branch 1 of onActivityResult, which writes a returned
        // "data" string into it.
        mCommonDocetEdittext.setScanAction(this, 1, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                if (TextUtils.isEmpty(content)) {
                    Toaster.show("请扫描或者输入单据编码")
                    return
                }
                // A new document scan drops any batch chosen for the previous item.
                selectedBatch = null
                presenter.loadShipTaskDetails(taskInfo?.code ?: "", content, batchReview)
                KeyboardUtils.hideSoftInput(this@ReviewFromShipDetailsActivity)
            }
        })
        // Enter on the quantity field submits the entered quantity.
        mPackageNumberTextview.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                submitScanInput()
            }
        })
        // Request code 2 pairs with branch 2 of onActivityResult.
        mProductSerialNumberTextview.setScanAction(this, 2, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(view: EditText, content: String) {
                submitScanInput()
            }
        })
        // Tapping the batch row opens the picker; the button below submits the chosen batch.
        mBatchNumberLayout.setOnClickListener {
            showBatchPicker()
        }
        mReviewSubmitButton.setOnClickListener {
            submitScanInput()
        }
    }

    /**
     * 提交扫描数据
     */
    private fun submitScanInput() {
        // Every scanType submits the document field's content, so an empty field stops all of
        // them.
        if (TextUtils.isEmpty(mCommonDocetEdittext.editTextContent)) {
            Toaster.show("请扫描或者输入单据编码")
            return
        }
        when (taskDetails?.scanType) {
            0 -> { // 录入可复核数量
                val packageStr = mPackageNumberTextview.text.toString()
                if (TextUtils.isEmpty(packageStr)) {
                    Toaster.show("请输入复核数量")
                    return
                }
                if (!StringUtils.isNumeric(packageStr)) {
                    Toaster.show("请输入正确数量")
                    return
                }
                // Batch mode skips the remainder check below.
                if (batchReview) {
                    submitReview(checkZero = false)
                } else {
                    // Parsed only after the numeric check. Example: picking 10, already reviewed
                    // 4, remainder 6; entering 5 compares as -1 and asks for confirmation, while 6
                    // or more submits directly.
                    val scanQuantity = BigDecimal(packageStr)
                    // 单次复核，需要判断是否小于拣货数量
                    val remainQuantity = taskDetails?.pickingQuantity?.subtract(taskDetails?.alreadyReviewQuantity)
                    if (scanQuantity.compareTo(remainQuantity) == -1) {
                        showCustomDialog("复核数量小于拣货数量，是否确认提交？", false, { submitReview(checkZero = false) }, null)
                    } else {
                        submitReview(checkZero = false)
                    }
                }
            }
            1 -> { // 提交SN码场景
                if (TextUtils.isEmpty(mProductSerialNumberTextview.editTextContent)) {
                    showWarning("请扫描或者输入SN码")
                    return
                }
                submitReview(checkZero = true)
            }
            2 -> {
                // The general version sends the item barcode as the scanned code, quantity "1",
                // and the detail's snCode, falling back to the typed document code.
                if (AppManager.getInstance().isGeneralVersion()) { // 通用版本
                    submitReview(taskDetails?.itemBarCode ?: "", "1", taskDetails?.snCode ?: mCommonDocetEdittext.editTextContent)
                } else {
                    submitReview(checkZero = true)
                }
            }
            3 -> { // 批号逻辑
                if (batchReview) {
                    // The batch row text is set only by the picker or showShipTaskDetails, so an
                    // empty text means no batch was chosen.
                    if (TextUtils.isEmpty(mBatchNumberTextview.text)) {
                        showWarning("请选择批次编码")
                        return
                    }
                    // Batch submit uses the chosen batch's own moveDocDetailId and itemBatch, with
                    // empty quantity and serial number.
                    presenter.submitShipReview(selectedBatch?.moveDocDetailId ?: "", taskDetails?.code ?: "", mCommonDocetEdittext.editTextContent, "", "", taskDetails?.convertFigure,
                        selectedBatch?.itemBatch, batchReview, null, null, taskDetails?.itemPdaBatchCode)
                } else {
                    val packageStr = mPackageNumberTextview.text.toString()
                    if (TextUtils.isEmpty(packageStr)) {
                        Toaster.show("请输入复核数量")
                        return
                    }
                    if (!StringUtils.isNumeric(packageStr)) {
                        Toaster.show("请输入正确数量")
                        return
                    }
                    val scanQuantity = BigDecimal(packageStr)
                    // 单次复核，需要判断是否小于拣货数量
                    val remainQuantity = taskDetails?.pickingQuantity?.subtract(taskDetails?.alreadyReviewQuantity)
                    if (scanQuantity.compareTo(remainQuantity) == -1) {
                        showCustomDialog("复核数量小于拣货数量，是否确认提交？", false, { submitReview(checkZero = false) }, null)
                    } else {
                        submitReview(checkZero = false)
                    }
                }
            }
        }
    }

    /**
     * 选择批号
     */
    private fun showBatchPicker() {
        // Nothing to pick when detailList is null or empty.
        if (taskDetails?.detailList.isNullOrEmpty()) {
            return
        }
        val dataList = taskDetails?.detailList
        val singlePicker: SinglePicker<BatchCodeDetail> = SinglePicker(this, dataList)
        singlePicker.setCanceledOnTouchOutside(true)
        // The picker always opens at the first batch, whatever selectedBatch currently holds.
        singlePicker.setSelectedIndex(0)
        singlePicker.setCycleDisable(true)
        singlePicker.setHeight(SizeUtils.dp2px(188f))
        singlePicker.setTopBackgroundColor(Color.WHITE)
        singlePicker.setTopHeight(42)
        singlePicker.setTopLineColor(Color.parseColor("#E0E0E0"))
        singlePicker.setDividerColor(Color.parseColor("#bdbdbd"))
        singlePicker.setTitleText(R.string.str_re_choice)
        singlePicker.setTitleTextSize(14)
        singlePicker.setTextColor(Color.parseColor("#000000"))
        singlePicker.setCancelTextColor(Color.RED)
        singlePicker.setCancelTextSize(Gravity.CENTER)
        singlePicker.setSubmitTextColor(Color.parseColor("#565656"))
        singlePicker.setSubmitTextSize(Gravity.CENTER)
        // The pick updates both selectedBatch and the row text; submitScanInput checks the text
        // and submits from selectedBatch.
        singlePicker.setOnItemPickListener(SinglePicker.OnItemPickListener<BatchCodeDetail> { _, item ->
            selectedBatch = item
            mBatchNumberTextview.text = item.itemBatch
        })
        singlePicker.show()
    }

    /**
     * 通用 ，提交复核
     */
    private fun submitReview(itemBarCode: String, scanQuantity: String, snCode: String) {
        // Caller supplies barcode, quantity and serial number; the detail ids, convertFigure and
        // itemPdaBatchCode come from taskDetails.
        presenter.submitShipReview(taskDetails?.moveDocDetailId
            ?: "", taskDetails?.code ?: "", itemBarCode, scanQuantity, snCode, taskDetails?.convertFigure,
            null, batchReview, null, null, taskDetails?.itemPdaBatchCode)
    }

    /**
     * 提交复核
     */
    private fun submitReview(checkZero: Boolean) {
        // True sends quantity "1" with the serial field as serial number (scanTypes 1 and 2);
        // false sends the quantity field's text with an empty serial number.
        if (checkZero) {
            presenter.submitShipReview(taskDetails?.moveDocDetailId
                ?: "", taskDetails?.code ?: "", mCommonDocetEdittext.editTextContent, "1", mProductSerialNumberTextview.editTextContent,
                taskDetails?.convertFigure,
                null, batchReview, null, null, taskDetails?.itemPdaBatchCode)
        } else {
            presenter.submitShipReview(taskDetails?.moveDocDetailId
                ?: "", taskDetails?.code ?: "", mCommonDocetEdittext.editTextContent, mPackageNumberTextview.text.toString(), "", taskDetails?.convertFigure,
                null, batchReview, null, null, taskDetails?.itemPdaBatchCode)
        }
        KeyboardUtils.hideSoftInput(this@ReviewFromShipDetailsActivity)
    }

    override fun showShipReview(data: ReviewTaskInfo?) {
        // A null response counts as not finished.
        if (data != null && data.whetherTheEnd) {
            if (data.whetherReviewTrackingNo) {
                showCustomDialog("是否复核快递单号？", false, {
                    onTrackingNoYesClick()
                }, {
                    onTrackingNoNoClick()
                })
            } else {
                getSoundPoolUtils().play(100)
                finish()
            }
        } else {
            // The item review succeeded but the task goes on, so the inputs are prepared for the
            // next scan by scanType.
            getSoundPoolUtils().play(2000)
            when (taskDetails?.scanType) {
                0 -> {
                    resetInputViews()
                }
                1 -> {
                    // scanTypes 1 and 4 keep the same item until picking and reviewed quantities
                    // match. Example: picking 3, reviewed 2 updates the reviewed count and clears
                    // only the serial field; reviewed 3 resets everything.
                    if (data?.pickingQuantity != null && data.pickingQuantity!!.compareTo(data.alreadyReviewQuantity) == 0) {
                        resetInputViews()
                    } else {
                        mReviewVolumeTextview1.text = "已复核数量：${data?.alreadyReviewQuantity}"
                        mProductSerialNumberTextview.setEditText("")
                    }
                }
                2 -> {
                    resetInputViews()
                }
                3 -> {
                    // A finished batch item drops its batch so the next item starts from its own
                    // first batch.
                    selectedBatch = null
                    resetInputViews()
                }
                4 -> {
                    if (data?.pickingQuantity != null && data.pickingQuantity!!.compareTo(data.alreadyReviewQuantity) == 0) {
                        resetInputViews()
                    } else {
                        mReviewVolumeTextview1.text = "已复核数量：${data?.alreadyReviewQuantity}"
                        mProductSerialNumberTextview.setEditText("")
                    }
                }
            }
            // The counter takes the total from the response, not a local sum.
            showReviewQuantity(data?.totalReviewQuantity)
        }
    }

    override fun showShipDetailEmpty() {
        // An empty detail result leaves nothing to review, so the screen returns to the document
        // scan.
        resetInputViews()
    }

    /**
     * 重置输入界面
     */
    private fun resetInputViews() {
        // Clears values and hides every item view; taskDetails and selectedBatch are left as they
        // are.
        mProductNameTextview.text = ""
        mProductNameTextview.visibility = View.GONE
        mPackageUnitTextview.text = ""
        mPackageUnitTextview.visibility = View.GONE
        mPackageQuantityTextview.text = ""
        mPackageQuantityTextview.visibility = View.GONE
        mReviewVolumeTextview1.text = ""
        mReviewVolumeTextview1.visibility = View.GONE
        mBatchNumberTextview.text = ""
        mBatchNumberLayout.visibility = View.GONE
        mReviewSubmitButton.visibility = View.GONE
        mPackageNumberLayout.visibility = View.GONE
        mPackageNumberTextview.setText("")
        mProductSerialNumberLayout.visibility = View.GONE
        mProductSerialNumberTextview.setEditText("")
        // The document field is emptied and refocused so the next scan starts a new lookup.
        mCommonDocetEdittext.setEditText("")
        mCommonDocetEdittext.requestEditFocus()
    }

    // 显示复核数量
    private fun showReviewQuantity(quantity: String?) {
        // With an empty quantity only the label is shown; otherwise "quantity/pickingQuantity",
        // e.g. "5/12".
        val builder = StringBuilder("复核数量：")
        if (!TextUtils.isEmpty(quantity)) {
            builder.append("${quantity}")
            builder.append("/${taskInfo?.pickingQuantity}")
        }
        mVolumeCountTextview.text = builder
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // The toolbar menu exists only in the appliance or comprehensive version; returning false
        // shows none.
        if (AppManager.getInstance().isApplianceVersion() || AppManager.getInstance().isComprehensiveVersion()) {
            menuInflater.inflate(R.menu.menu_toolbar_right, menu)
            return true
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.menu_right -> {
                // Opens the goods list for this document code.
                val intent = Intent(this, CommonGoodsListActivity::class.java)
                ActivityUtils.startActivity(intent.putExtra("data", taskInfo?.code))
            }
        }
        // Every item reports as handled, including ids not matched above.
        return true
    }

    // 确认复核快递单号
    private fun onTrackingNoYesClick() {
        // Hands the detail's code to the tracking-number review and closes this screen, so back
        // does not return here.
        val intent = Intent(this, ReviewFromShipTrackingNoActivity::class.java)
        ActivityUtils.startActivity(intent.putExtra("data", taskDetails?.code))
        // 结束当前页面
        finish()
    }

    /**
     * Declining tracking-number review plays the finishing sound and closes.
     */
    private fun onTrackingNoNoClick() {
        getSoundPoolUtils().play(100)
        finish()
    }

    /**
     * Same as onTrackingNoYesClick, for the end reached in showShipTaskDetails.
     */
    private fun onTrackingNoYesDetailClick() {
        val intent = Intent(this, ReviewFromShipTrackingNoActivity::class.java)
        ActivityUtils.startActivity(intent.putExtra("data", taskDetails?.code))
        // 结束当前页面
        finish()
    }

    /**
     * Same as onTrackingNoNoClick, for the end reached in showShipTaskDetails.
     */
    private fun onTrackingNoNoDetailClick() {
        getSoundPoolUtils().play(100)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Only RESULT_OK with data is used; the request codes match those given to setScanAction in
     * initData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val msg = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    mCommonDocetEdittext.setEditTextAndSelect(msg)
                }
                2 -> {
                    mProductSerialNumberTextview.setEditTextAndSelect(msg)
                }
            }
        }
    }

}
