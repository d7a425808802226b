/*
 * Shows one SN review task and submits scanned SN codes against it. The task comes first from the
 * "data" extra. It is replaced when an order number is looked up through presenter.loadSnTaskList,
 * which happens on typed entry, a scan under request code 1, or an EventBus message, and the
 * result comes back in showTaskList. An SN entry under request code 2 calls submitSnReview with
 * the id of the task currently bound, and showPostData either plays a sound and closes the screen
 * or updates the review count. bindTaskInfo shows the SN field and onRequestFailed hides it, so SN
 * entry is offered only while a task is bound.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.common.CommonGoodsListActivity
import com.brilarix.pdascan.module.receivingmanagement.model.bean.EventBusMessage
import com.brilarix.pdascan.module.review.contract.ReviewFromSnDetailsContract
import com.brilarix.pdascan.module.review.model.bean.PostDataFromSn
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn
import com.brilarix.pdascan.module.review.presenter.ReviewFromSnDetailsPresenter

import kotlinx.android.synthetic.main.activity_review_from_sn_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Desc: 运单号+SN号复核详情页
 */
class ReviewFromSnDetailsActivity : BaseBroadcastActivity<ReviewFromSnDetailsPresenter>(), ReviewFromSnDetailsContract.View {
    /** 拣货单实例 */
    private var taskInfo: TaskListInfoFromSn? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_review_from_sn_details
    }

    override fun createPresenter(): ReviewFromSnDetailsPresenter {
        return ReviewFromSnDetailsPresenter()
    }

    /**
     * Returning true registers this screen with EventBus so that eventBusMessage receives
     * messages.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessage(message: EventBusMessage) {
        // When receiving is reported complete, the task is looked up again from the order field on
        // the main thread; an empty field skips the lookup.
        if (message.isCompletedReceiving){
            if (!TextUtils.isEmpty(ceut_order_num_review_sn_details.getEditTextContent())){
                this.presenter.loadSnTaskList(
                    ceut_order_num_review_sn_details.getEditTextContent(),
                    0,
                    20
                )
                KeyboardUtils.hideSoftInput(this)
            }
        }
    }

    override fun initView() {
        setupToolbarWithBack(toolbar_review_sn_details, getString(R.string.str_review_sn))
        // The list screen puts either the tapped item or the single search hit under "data", and
        // bindTaskInfo fills the fields from it at once.
        this.taskInfo = intent?.getSerializableExtra("data") as TaskListInfoFromSn
        bindTaskInfo()
    }

    override fun initData() {
        // Request code 1 ties this field's scan button to branch 1 in onActivityResult, and code 2
        // below ties the SN field to branch 2.
        ceut_order_num_review_sn_details.setScanAction(this, 1,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(editTextView: EditText, text: String) {
                    if (TextUtils.isEmpty(text)) {
                        showWarning("请扫描或者输入单号")
                        return
                    }
                    //查询数据
                    this@ReviewFromSnDetailsActivity.presenter.loadSnTaskList(text, 0, 20)
                    KeyboardUtils.hideSoftInput(this@ReviewFromSnDetailsActivity)
                }
            })
        ceut_sn_num_review_sn_details.setScanAction(this, 2,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(editTextView: EditText, text: String) {
                    // An SN is refused while the order field is empty, and it is submitted against
                    // the id of the last bound taskInfo, not against the text now in the order
                    // field.
                    if (TextUtils.isEmpty(ceut_order_num_review_sn_details.getEditTextContent())) {
                        showWarning("请扫描或者输入单号")
                        return
                    }
                    if (TextUtils.isEmpty(text)) {
                        showWarning("请扫描或者输入SN码")
                        return
                    }
                    this@ReviewFromSnDetailsActivity.presenter.submitSnReview(
                        taskInfo?.id.toString(),
                        text
                    )
                    KeyboardUtils.hideSoftInput(this@ReviewFromSnDetailsActivity)
                }
            })
    }

    /**
     * Clearing the counts and hiding the SN field stops SN entry until a lookup binds a task
     * again, and focus moves back to the order field.
     */
    override fun onRequestFailed() {
        tv_plan_count_details_review_sn_info.text = ""
        tv_put_all_count_details_review_sn_info.text = ""
        tv_review_count_details_review_sn_info.text = ""
        ceut_sn_num_review_sn_details.clearText()
        ceut_sn_num_review_sn_details.visibility=View.GONE
        ceut_order_num_review_sn_details.requestEditFocus()
    }

    override fun showTaskList(taskListInfo: TaskList<TaskListInfoFromSn>) {
        // Any result other than exactly one task counts as a failure; for example, 0 or 2 matches
        // clear the screen and show the empty dialog.
        if (taskListInfo.list.isEmpty() || taskListInfo.list.size != 1) {
            onRequestFailed()
            showErrorDialog(getString(R.string.str_load_empty))
            return
        }
        taskInfo = taskListInfo.list[0]
        bindTaskInfo()
    }

    /**
     * 绑定拣货单信息
     */
    private fun bindTaskInfo() {
        // The order field shows the task code when there is one and the tracking number otherwise;
        // if both are empty, the field keeps its previous title and text.
        if (!TextUtils.isEmpty(taskInfo?.code)){
            ceut_order_num_review_sn_details.setTitle("拣货单号：")
            ceut_order_num_review_sn_details.setEditText(taskInfo?.code)
        }else if (!TextUtils.isEmpty(taskInfo?.trackingNo)){
            ceut_order_num_review_sn_details.setTitle("物流单号：")
            ceut_order_num_review_sn_details.setEditText(taskInfo?.trackingNo)
        }
        tv_plan_count_details_review_sn_info.text="计划数量：${taskInfo?.planQuantity}"
        tv_put_all_count_details_review_sn_info.text="拣货数量：${taskInfo?.movedQuantity}"
        tv_review_count_details_review_sn_info.text="复核数量：${taskInfo?.reviewQuantity}"
        ceut_sn_num_review_sn_details.visibility=View.VISIBLE
        ceut_sn_num_review_sn_details.clearText()
        ceut_sn_num_review_sn_details.requestEditFocus()
    }

    override fun showPostData(postData: PostDataFromSn?) {
        // A true flag ends the review: sound 100 plays and the screen closes, and the list then
        // refreshes in its onResume.
        if (postData != null && postData.flag){
            soundPoolUtils.play(100)
            finish()
        }else{
            // Otherwise only the review count is updated from the response, and the SN field is
            // cleared for the next scan.
            tv_review_count_details_review_sn_info.text="复核数量：${postData?.reviewQuantity}"
            ceut_sn_num_review_sn_details.clearText()
            ceut_sn_num_review_sn_details.requestEditFocus()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scanned text under "data" goes to the order field for code 1 and to the SN field for
        // code 2.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                val barResult = data.getStringExtra("data")
                when (requestCode) {
                    1 -> {
                        ceut_order_num_review_sn_details.setEditTextAndSelect(barResult)
                    }
                    2 -> {
                        ceut_sn_num_review_sn_details.setEditTextAndSelect(barResult)
                    }
                }
            }
        }
    }


    /**
     * 菜单
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // The right-hand menu appears only when isApplianceVersion is set; returning false shows
        // no menu.
        return if (AppManager.getInstance().isApplianceVersion) {
            menuInflater.inflate(R.menu.menu_toolbar_right, menu)
            true
        } else {
            false
        }
    }

    /**
     *toolbar菜单点击事件
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        // The menu item opens the goods list for the bound task's code, and every selection
        // returns true whichever item was chosen.
        if (item.itemId == R.id.menu_right) {
            //跳转货物详情界面
            val intentDetails = Intent(this@ReviewFromSnDetailsActivity, CommonGoodsListActivity::class.java)
            ActivityUtils.startActivity(intentDetails.putExtra("data", taskInfo?.code))
        }
        return true
    }
}
