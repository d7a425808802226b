/*
 * Drives signing of one order task. initView reads the task from the intent, shows its channel
 * code and opens a choice dialog that cannot be closed by tapping outside it. The dialog's one
 * callback is onConfirmWholeSign, which asks the presenter to sign the whole order. A barcode
 * typed or scanned into the barcode field goes to scanOrderDetail, and the reply reaches
 * onDetailsRefreshed, which shows the goods lines, the quantity field and the submit button.
 * Submitting sends barcode and quantity through submitSign. A successful reply resets the form for
 * the next barcode, and a finished reply plays a sound and closes the screen.
 */
package com.brilarix.pdascan.cps.sign

import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brilarix.baselibs.utils.CommonPopupDialog
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.cps.sign.contract.OrderSignDetailsContract
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.TaskListInfoFromOrderSign
import com.brilarix.pdascan.cps.sign.presenter.OrderSignDetailsPresenter
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 订单签收
 */
class OrderSignDetailsActivity : BaseBroadcastActivity<OrderSignDetailsPresenter>(),
    OrderSignDetailsContract.View {

    /**
     * Set once in initView from the "data" extra. Every presenter call sends its id, or an empty
     * string when it is null.
     */
    private var taskInfo: TaskListInfoFromOrderSign? = null

    /**
     * 提交点击事件
     */
    private fun onSubmitClick(view: View) {
        submitSign()
    }

    /**
     * 提交签收
     */
    private fun submitSign() {
        // Both fields are read fresh on each call, so the submit button and the enter key on the
        // quantity field share the same checks. An empty barcode stops before the quantity is
        // looked at.
        val mBarcode = findViewById<CommonEditView>(R.id.edit_barcode).getEditTextContent()
        if (TextUtils.isEmpty(mBarcode)) {
            Toaster.show("请扫描或者输入商品条码")
            return
        }
        val mNumber = findViewById<CommonEditView>(R.id.edit_quantity).getEditTextContent()
        if (TextUtils.isEmpty(mNumber)) {
            Toaster.show("请输入实收数量")
            return
        }
        val id = taskInfo?.id ?: ""
        // The quantity goes to the presenter as raw text, with no numeric parsing or range check
        // here.
        mPresenter.submitOrderDetail(id, mBarcode, mNumber)
    }

    /**
     * 确认签收
     */
    private fun onConfirmWholeSign(view: View) {
        // Whole-order signing sends only the task id, with no barcode or quantity. Its reply comes
        // back through onSignResult.
        val id = taskInfo?.id ?: ""
        mPresenter.signOrder(id)
    }

    /**
     * 签收结果
     */
    override fun onSignResult(data: ResultFromOrderSign?) {
        // Only a finished result closes the screen. A null or unfinished result leaves the screen
        // as it is and shows no message.
        if (data?.isFinish == true) {
            soundPoolUtils.play(200)
            finish()
        }
    }

    /**
     * 初始化界面
     */
    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), "订单签收")
        // The launching intent must carry a TaskListInfoFromOrderSign under "data". The cast is to
        // a non-null type, so a missing extra throws here.
        taskInfo =
            intent?.getSerializableExtra("data") as TaskListInfoFromOrderSign
        findViewById<TextView>(R.id.tv_channel_code).text = "门店单号：${taskInfo?.channelCode}"
        findViewById<CommonEditView>(R.id.edit_barcode).requestEditFocus()
        // With dismissOnTouchOutside(false), the user has to pick one of the two buttons. The
        // second callback slot is null, so that choice only closes the dialog and leaves scan
        // signing in place.
        XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(
            CommonPopupDialog(
                this, "提示",
                "请选择签收方式", "整单签收", "扫描签收",
                null, this::onConfirmWholeSign
            )
        ).show()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Request code 1 links this scan action to onActivityResult, which writes the returned
        // string into the barcode field.
        findViewById<CommonEditView>(R.id.edit_barcode).setScanAction(
            this, 1,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(editText: EditText, content: String) {
                    if (TextUtils.isEmpty(content)) {
                        Toaster.show("请扫描或者输入商品条码")
                        return
                    }
                    val id = taskInfo?.id ?: ""
                    mPresenter.scanOrderDetail(id, content, "1")
                    // The keyboard is hidden once the lookup has been sent. Focus moves to the
                    // quantity field later, when onDetailsRefreshed shows it.
                    KeyboardUtils.hideSoftInput(this@OrderSignDetailsActivity)
                }
            })
        findViewById<CommonEditView>(R.id.edit_quantity).setOnEditTextEnterAction(object :
            CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(editText: EditText, content: String) {
                submitSign()
            }
        })
        findViewById<QMUIRoundButton>(R.id.btn_submit).setOnClickListener(this::onSubmitClick)
    }

    /**
     * 返回详细信息
     */
    override fun onDetailsLoaded(data: OrderDetailsFromOrderSign?) {
        // Loaded and refreshed details share one handler, so both update the views in the same
        // way.
        onDetailsRefreshed(data)
    }

    /**
     * ActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that is not OK is ignored, including a cancelled scan.
        if (resultCode != RESULT_OK) return
        val value = data?.getStringExtra("data")
        when (requestCode) {
            1 -> findViewById<CommonEditView>(R.id.edit_barcode).setEditTextAndSelect(value)
            // Request 2 is the detail list, which sets RESULT_OK after abnormal signing, so this
            // screen closes as well.
            2 -> finish()
            else -> {}
        }
    }

    /**
     * 创建菜单
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        return true
    }

    /**
     * 点击菜单
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_right) {
            // Only the task id is passed. The list screen reads it back as its keyword.
            startActivityForResult(Intent(this, OrderSignDetailsListActivity::class.java).putExtra(
                "data", taskInfo?.id),
                2
            )
        }
        // True is returned for every item, so each one is treated as handled whether or not it
        // matched.
        return true
    }

    /**
     * 当前扫码信息
     */
    override fun onDetailsRefreshed(data: OrderDetailsFromOrderSign?) {
        // Branch order matters. isFinish is checked first, so a reply with both flags true closes
        // the screen. A null reply falls to else, where each label shows "null", for example
        // "商品名称：null".
        when {
            data?.isFinish == true -> {
                soundPoolUtils.play(200)
                finish()
            }
            data?.isSuccess == true -> {
                Toaster.showLong("提交成功")
                // 清空商品数据
                findViewById<TextView>(R.id.tv_goods_name).text = ""
                // After a successful submit the screen goes back to its scan-only state. The goods
                // labels, the quantity field and the submit button are cleared and hidden, and the
                // barcode field is emptied and focused.
                findViewById<TextView>(R.id.tv_goods_name).visibility = View.GONE
                findViewById<TextView>(R.id.tv_plan_quantity).text = ""
                findViewById<TextView>(R.id.tv_plan_quantity).visibility = View.GONE
                findViewById<TextView>(R.id.tv_received_quantity).text = ""
                findViewById<TextView>(R.id.tv_received_quantity).visibility = View.GONE

                // 实收数量
                findViewById<CommonEditView>(R.id.edit_quantity).setEditText("")
                findViewById<CommonEditView>(R.id.edit_quantity).visibility = View.GONE

                // 提交
                findViewById<QMUIRoundButton>(R.id.btn_submit).visibility = View.GONE
                // 商品条码
                findViewById<CommonEditView>(R.id.edit_barcode).setEditText("")
                findViewById<CommonEditView>(R.id.edit_barcode).requestEditFocus()
            }
            else -> {
                // 商品名称
                findViewById<TextView>(R.id.tv_goods_name).text =
                    "商品名称：${data?.detailEntity?.goodsName}"
                // Any other reply is shown as a scanned item. The three labels are filled and made
                // visible.
                findViewById<TextView>(R.id.tv_goods_name).visibility = View.VISIBLE
                // 计划数量
                findViewById<TextView>(R.id.tv_plan_quantity).text =
                    "计划数量：${data?.detailEntity?.quantitybu}"
                findViewById<TextView>(R.id.tv_plan_quantity).visibility = View.VISIBLE
                // 已收数量
                findViewById<TextView>(R.id.tv_received_quantity).text =
                    "已收数量：${data?.detailEntity?.alreadyScanQuantitybu}"
                findViewById<TextView>(R.id.tv_received_quantity).visibility = View.VISIBLE

                // 实收数量
                findViewById<CommonEditView>(R.id.edit_quantity).visibility = View.VISIBLE
                // The quantity field gets focus so the received count can be typed and submitted
                // with enter.
                findViewById<CommonEditView>(R.id.edit_quantity).requestEditFocus()

                // 提交
                findViewById<QMUIRoundButton>(R.id.btn_submit).visibility = View.VISIBLE
            }
        }
    }

    override fun createPresenter(): OrderSignDetailsPresenter {
        return OrderSignDetailsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_sign_details
    }

    override fun isLoading() = true
}
