/*
 * Shows the cross-dock items passed in through the intent and lets the operator confirm them,
 * either by pressing Enter on a layout or by tapping the toolbar's right menu item. Both routes
 * send the same six fields of the passed data to the presenter's confirmCross. The presenter
 * answers through showConfirmCrossData, which schedules a sound and closes this screen. The field
 * data is lateinit and is filled only in initView, so that must run before any confirm can be
 * triggered.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.app.Activity
import android.os.Handler
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.CommonAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromCrossDetailsConfirmContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ConfirmCrossData
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossData
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossDataItem
import com.brilarix.pdascan.module.receivingmanagement.presenter.ReceivingFromCrossDetailsConfirmPresenter

class ReceivingFromCrossDetailsConfirmActivity : BaseBroadcastActivity<ReceivingFromCrossDetailsConfirmPresenter>(),
    ReceivingFromCrossDetailsConfirmContract.View {

    /**
     * Set once from the intent in initView; both confirm routes read from it.
     */
    private lateinit var data: PostCrossData

    private val adapter = CommonAdapter<PostCrossDataItem>()

    override fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.B1)
        setupToolbarWithBack(toolbar, "明细")
        // A missing or differently typed "data" extra makes this non-null cast throw, so the
        // caller must put a PostCrossData under that key.
        data = intent?.getSerializableExtra("data") as PostCrossData
        adapter.replaceData(data.crossDockList)
    }

    override fun initData() {
        val llLayout = findViewById<LinearLayout>(R.id.C0)
        // The Enter route only fires while this layout holds focus and receives the key event.
        llLayout.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                presenter.confirmCross(
                    data.asnDetailId,
                    data.asnId,
                    data.itemStateId,
                    data.receiveNum,
                    data.lotType,
                    data.lotMessage
                )
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_receiving_cross_details_confirm
    }

    override fun createPresenter(): ReceivingFromCrossDetailsConfirmPresenter {
        return ReceivingFromCrossDetailsConfirmPresenter()
    }

    override fun initPresenter() {
        super.initPresenter()
        val recyclerView = findViewById<RecyclerView>(R.id.g1)
        //实例化LayoutManager
        recyclerView.layoutManager = LinearLayoutManager(this)
        //设置Adapter
        recyclerView.adapter = adapter
        //加载动画
        adapter.openLoadAnimation()
        //不只在第一次加载时生效
        adapter.isFirstOnly(false)

    }


    //menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        if (menu != null) {
            // The safe call leaves the menu unchanged when the inflated menu has no menu_right
            // item.
            menu.findItem(R.id.menu_right)?.title = "确认"
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_right) {
            presenter.confirmCross(
                data.asnDetailId,
                data.asnId,
                data.itemStateId,
                data.receiveNum,
                data.lotType,
                data.lotMessage
            )
        }
        // Returns true for every item, consuming the event whether or not it was the confirm item.
        return true
    }

    /**
     * The parameter data shadows the field, so flag here comes from the server result, not the
     * passed PostCrossData.
     */
    override fun showConfirmCrossData(data: ConfirmCrossData) {
        // The Handler binds to the calling thread's looper, so the sound plays 200 ms later even
        // though finish() runs right after.
        Handler().postDelayed({ soundPoolUtils.play(200) }, 200L)
        if (data.flag) {
            // When flag is true, the details screen is closed too and no result is set.
            ActivityUtils.finishActivity(ReceivingFromCrossDetailsActivity::class.java)
        } else {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }
}
