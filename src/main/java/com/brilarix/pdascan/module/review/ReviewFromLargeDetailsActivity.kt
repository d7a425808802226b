/*
 * Reviews one large-item task by scanning package codes. Each scanned code goes to the main
 * presenter's loadLargeDetails together with the task ID, and showLargeTaskDetail takes the
 * updated task. A second presenter, attached to this screen as the list view, fills the adapter
 * through showDetailList. Once reviewNum reaches planNum the screen closes; otherwise the header,
 * the scan field and the list are refreshed.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReviewFromLargeDetailsListAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeDetailsContract
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeDetailsListContract
import com.brilarix.pdascan.module.review.model.bean.ReviewFromLargeDetailsListItem
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge
import com.brilarix.pdascan.module.review.presenter.ReviewFromLargeDetailsListPresenter
import com.brilarix.pdascan.module.review.presenter.ReviewFromLargeDetailsPresenter

/**
 * 大件合单复核详情：扫描大件包裹号复核，下方列出未复核的大包装
 */
class ReviewFromLargeDetailsActivity : BaseBroadcastActivity<ReviewFromLargeDetailsPresenter>(),
    ReviewFromLargeDetailsContract.View, ReviewFromLargeDetailsListContract.View {

    /**
     * Null until initView reads it. After that, each non-null task passed to showLargeTaskDetail
     * replaces it, so the header and later requests use the newest counts.
     */
    private var taskInfo: TaskListInfoFromLarge? = null

    private val mAdapter by lazy { ReviewFromLargeDetailsListAdapter() }

    /**
     * The pieces of the task (50017) load through their own presenter, bound to this screen.
     */
    private val listPresenter by lazy { ReviewFromLargeDetailsListPresenter().also { it.attachView(this) } }

    override fun getLayoutId(): Int = R.layout.activity_review_from_large_details

    override fun createPresenter(): ReviewFromLargeDetailsPresenter = ReviewFromLargeDetailsPresenter()

    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), getString(R.string.str_review_large))
        // The caller must put a TaskListInfoFromLarge under "data". The cast is to a non-null
        // type, so a missing extra throws here instead of leaving taskInfo null.
        taskInfo = intent?.getSerializableExtra("data") as TaskListInfoFromLarge
        bindTaskInfo()
        findViewById<CommonEditView>(R.id.edit_pack_code).requestEditFocus()
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ReviewFromLargeDetailsActivity)
            adapter = mAdapter
        }
        // The 1 passed here is the request code that onActivityResult checks.
        findViewById<CommonEditView>(R.id.edit_pack_code).setScanAction(this, 1, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(mEditText: EditText, text: String) {
                // A blank entry only shows a warning, and no request is sent.
                if (TextUtils.isEmpty(text)) {
                    showWarning("请扫描或者输入大件包裹号")
                    return
                }
                // If no task is present, an empty task ID is sent instead of null.
                presenter.loadLargeDetails(taskInfo?.taskId ?: "", text)
            }
        })
        loadDetailsList()
    }

    private fun loadDetailsList() {
        // Called when the screen opens and after each reviewed piece. The warehouse name comes
        // from the logged-in user held by AppManager.
        listPresenter.loadDetailsList(taskInfo?.taskId, AppManager.getInstance().user.warehouseName, 0, 100)
    }

    private fun bindTaskInfo() {
        findViewById<TextView>(R.id.tv_task_code).text = "任务编号：${taskInfo?.code}"
        findViewById<TextView>(R.id.tv_route).text = "线路：${taskInfo?.route}"
        // Example: with reviewNum 3 and planNum 5 the label reads "复核数量：3/5". A null task prints
        // "null" in each field.
        findViewById<TextView>(R.id.tv_review_num).text = "复核数量：${taskInfo?.reviewNum}/${taskInfo?.planNum}"
    }

    /**
     * The task after a piece was reviewed: the last piece finishes the task and closes the screen,
     * any other shows the new count and reloads the pieces left.
     */
    override fun showLargeTaskDetail(t: TaskListInfoFromLarge?) {
        if (t == null) {
            return
        }
        taskInfo = t
        // Example: with planNum 5, a reviewNum of 5 ends here, while 4 keeps the screen open for
        // the next scan.
        if (t.reviewNum == t.planNum) {
            soundPoolUtils.play(100)
            finish()
            return
        }
        soundPoolUtils.play(2000)
        bindTaskInfo()
        // Clearing and refocusing the field gets it ready for the next package code.
        findViewById<CommonEditView>(R.id.edit_pack_code).clearText()
        findViewById<CommonEditView>(R.id.edit_pack_code).requestEditFocus()
        loadDetailsList()
    }

    override fun showDetailList(list: List<ReviewFromLargeDetailsListItem>) {
        // Replaces the whole list rather than appending to it.
        mAdapter.replaceData(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data for request code 1 fills the field, where the text is put in
        // and selected.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1) {
            findViewById<CommonEditView>(R.id.edit_pack_code).setEditTextAndSelect(data.getStringExtra("data"))
        }
    }

    override fun onDestroy() {
        // listPresenter was attached by this class, so this class destroys it before the base
        // class tears down.
        listPresenter.destroy()
        super.onDestroy()
    }
}
