/*
 * A screen where the user picks a device and scans or types an order number to start a scan task.
 * At start it focuses the order field and asks the presenter for the device names. The names come
 * back through showScanTasks and are kept for the picker dialog. Entering text checks that a
 * device is chosen and that the number is not empty, then hands both to the presenter; the
 * onScanTaskStarted callback plays a sound, clears both fields and reloads the names. Results
 * returned to onActivityResult fill the order field, and the toolbar menu opens the collected
 * details list.
 */
package com.brilarix.pdascan.module.choose

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.baselibs.widgets.CommonSelectView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dialog.OnSelectListener
import com.brilarix.pdascan.dialog.SingleItemDialog
import com.brilarix.pdascan.module.choose.contract.ChooseFromScanTaskContract
import com.brilarix.pdascan.module.choose.presenter.ChooseFromScanTaskPresenter
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.lxj.xpopup.XPopup

/**
 * 选择扫码任务
 */
class ChooseFromScanTaskActivity : BaseBroadcastActivity<ChooseFromScanTaskPresenter>(),
    ChooseFromScanTaskContract.View {
    /**
     * PDA设备列表
     */
    private var scanTaskItems: MutableList<ItemIdNameInfo>? = null

    /**
     * 当前选择的PDA设备
     */
    private var selectedItem: ItemIdNameInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_choose_from_scan_task
    }

    override fun initView() {
        setupToolbarWithBack(findViewById(R.id.toolbar), getString(R.string.str_choose_from_scan_task))
        // Focusing the order field at start lets the user enter a number without tapping it first.
        findViewById<CommonEditView>(R.id.edit_order_no).requestEditFocus()
        // The names arrive later through showScanTasks, and until then the device picker opens
        // nothing.
        presenter.loadScanTaskNames()
    }

    override fun initData() {
        findViewById<CommonSelectView>(R.id.select_device).setOnClickListener {
            showSelectDialog()
        }
        // 请求码 1 与 onActivityResult 中的扫码结果对应
        findViewById<CommonEditView>(R.id.edit_order_no).setScanAction(
            this,
            1,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(view: EditText, content: String) {
                    // The device is checked before the order number, so with both empty only the
                    // device warning shows and nothing is sent to the presenter.
                    if (TextUtils.isEmpty(findViewById<CommonSelectView>(R.id.select_device).content)) {
                        showWarning("请选择设备号")
                        return
                    }
                    if (TextUtils.isEmpty(content)) {
                        showWarning("请扫描或者输入单号")
                        return
                    }
                    // The device sent is the picker's displayed text, which onSelect sets to the
                    // chosen item's name.
                    presenter.startScanTask(
                        findViewById<CommonSelectView>(R.id.select_device).content, content
                    )

                    KeyboardUtils.hideSoftInput(this@ChooseFromScanTaskActivity)
                }
            })
    }

    /**
     * 显示选择设备号
     */
    private fun showSelectDialog() {
        // No dialog opens while the list is null or empty, for example before the presenter has
        // answered.
        if (null != scanTaskItems && scanTaskItems!!.isNotEmpty()) {
            val singleItemDialog = SingleItemDialog(this)
            val builder = XPopup.Builder(this).hasShadowBg(false)
                .asCustom(singleItemDialog.setItems(scanTaskItems!!).setSelectListener(object :
                    OnSelectListener {
                    override fun onSelect(position: Int, bean: ItemIdNameInfo) {
                        selectedItem = bean
                        val commonSelectView = findViewById<CommonSelectView>(R.id.select_device)
                        commonSelectView.content = bean.name
                    }
                }))
            builder.show()
        }
    }

    override fun showScanTasks(list: MutableList<ItemIdNameInfo>) {
        // The list is only stored here and is read the next time the picker is opened.
        scanTaskItems = list
    }

    override fun onScanTaskStarted() {
        soundPoolUtils.play(200)
        findViewById<CommonEditView>(R.id.edit_order_no).setEditText("")
        // Reloading the names and clearing the selection leave the screen ready for the next task
        // with no device chosen.
        presenter.loadScanTaskNames()
        selectedItem = null
        findViewById<CommonSelectView>(R.id.select_device).setContent("")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are ignored, and the scanned value is read from the "data"
        // extra.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("data")
            if (requestCode == 1) {
                findViewById<CommonEditView>(R.id.edit_order_no).setEditTextAndSelect(result)
            }
        }
    }

    override fun createPresenter(): ChooseFromScanTaskPresenter {
        return ChooseFromScanTaskPresenter()
    }

    // 创建菜单
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        return true
    }

    // 菜单点击
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item is always reported as handled, but only the right-hand menu item opens the
        // details list.
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_right) {
            ActivityUtils.startActivity(Intent(this, ChooseFromScanTaskDetailsListActivity::class.java))
        }
        return true
    }
}
