/*
 * Shows one fast-ship review task received in the "data" extra and lets the user scan or type SN
 * codes against it. initView reads the task and fills the code and quantity labels. initData wires
 * the SN field so each entered code goes to the presenter together with the task code, and the
 * presenter answers through showFastShipTaskDetail. Camera scans return in onActivityResult under
 * request code 1 and land in the same SN field.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.common.CommonGoodsListActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromFastShipDetailsContract
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoBean
import com.brilarix.pdascan.module.review.presenter.ReviewFromFastShipDetailsPresenter

/**
 * 快速发货复核详情页面
 *
 */
class ReviewFromFastShipDetailsActivity :
    BaseBroadcastActivity<ReviewFromFastShipDetailsPresenter>(),
    ReviewFromFastShipDetailsContract.View {

    /**
     * Task read from the intent in initView; its code keys every SN lookup and the goods-list menu
     * action.
     */
    private var taskListInfo: TaskListInfoBean? = null

    /**
     * 带缓存的findViewById方法
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Caches each view by id so repeated lookups skip findViewById. The cast is unchecked, so the
     * requested type must match the layout's view or the call fails where the result is used. A
     * null lookup is retried on the next call, because getOrPut treats a stored null as absent.
     */
    private fun <T : View> findViewByIdWithCache(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        } as T
    }

    /**
     * Receives the presenter's answer to an SN lookup. A blank code plays sound 100 and closes the
     * page. Otherwise sound 2000 plays, the quantity label shows reviewNum alone instead of the
     * reviewed/picked pair set in initView, and the SN field is emptied for the next scan.
     */
    override fun showFastShipTaskDetail(bean: TaskListInfoBean?) {
        if (TextUtils.isEmpty(bean?.code)) { //单据编码为空时提示并关闭页面
            soundPoolUtils.play(100)
            finish()
        } else {
            soundPoolUtils.play(2000)
            findViewByIdWithCache<TextView>(R.id.tv_review_quantity).text = "复核数量：" + bean?.reviewNum.toString()
            findViewByIdWithCache<CommonEditView>(R.id.edit_sn).setEditText("")
        }
    }

    override fun initView() {
        setupToolbarWithBack(findViewByIdWithCache<Toolbar>(R.id.toolbar), getString(R.string.str_review_fast_ship))

        taskListInfo = intent?.getSerializableExtra("data") as TaskListInfoBean
        findViewByIdWithCache<TextView>(R.id.tv_doc_code).text = "单据编码：" + taskListInfo?.code
        // Starts as reviewed over picked, e.g. 3 and 10 give "3/10".
        findViewByIdWithCache<TextView>(R.id.tv_review_quantity).text =
            "复核数量：" + taskListInfo?.reviewQuantity.toString() + "/" + taskListInfo?.pickingQuantity.toString()
        findViewByIdWithCache<CommonEditView>(R.id.edit_sn).requestEditFocus()
    }

    override fun initData() {
        findViewByIdWithCache<CommonEditView>(R.id.edit_sn).setScanAction(this, 1,
            object : CommonEditView.OnEditTextEnterAction{
                override fun onTextEntered(view: EditText, content: String) {
                    if (TextUtils.isEmpty(content)) {
                        showWarning("请扫描或者输入SN码")
                        return
                    }
                    // A missing task code is sent as an empty string.
                    presenter.loadTaskDetail(taskListInfo?.code ?: "", content)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one passed to setScanAction on the SN field, so a camera scan
        // fills that field and selects its text.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    findViewByIdWithCache<CommonEditView>(R.id.edit_sn).setEditTextAndSelect(result)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // Only the appliance and comprehensive versions get the right-hand item; returning false
        // for other versions leaves the menu unshown.
        if (AppManager.getInstance().isApplianceVersion || AppManager.getInstance().isComprehensiveVersion) {
            menuInflater.inflate(R.menu.menu_toolbar_right, menu)
            return true
        } else {
            return false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selection is consumed by returning true, whether or not it was menu_right, which
        // opens the goods list for this task's code.
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_right) {
            val intent = Intent(this, CommonGoodsListActivity::class.java)
            ActivityUtils.startActivity(intent.putExtra("data", taskListInfo?.code))
        }
        return true
    }

    override fun createPresenter(): ReviewFromFastShipDetailsPresenter {
        return ReviewFromFastShipDetailsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_from_fast_ship_details
    }
}
