/*
 * Dialog-sized activity for scanning packages into a storage location during an inventory count.
 * The inventory code comes from the launching intent and is shown at the top. Pressing Enter on
 * the location field only moves focus to the package field. Pressing Enter on the package field
 * checks both fields, then calls presenter.scanInventory. When the presenter calls onScanFinished,
 * only the package field is cleared, so the same location applies to the next package scanned.
 */
package com.brilarix.pdascan.dpc.inventory

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.inventory.contract.DpcInventoryScanContract
import com.brilarix.pdascan.dpc.inventory.presetner.DpcInventoryScanPresenter
import kotlinx.android.synthetic.main.activity_dpc_inventory_scan.*

class DpcInventoryScanActivity : BaseBroadcastActivity<DpcInventoryScanPresenter>(), DpcInventoryScanContract.View {

    // Set once in initView from the intent and sent with every scan.
    private var inventoryCode: String? = null

    override fun initView() {
        this.inventoryCode = intent?.getSerializableExtra("data") as String
        inventory_code.text = inventoryCode
    }

    override fun initData() {
        back.setOnClickListener(this::onBackClicked)

        inventory_input.setOnKeyListener(object : BaseOnKeyListener() {

            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                // An empty location shows a warning and keeps focus here.
                if (TextUtils.isEmpty(inventory_input.text)) {
                    showWarning("请扫描或者输入库位")
                    return
                }
                package_input.requestFocus()
            }

        })

        package_input.setOnKeyListener(object : BaseOnKeyListener() {

            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                // The location is checked again because the user can reach the package field
                // directly without pressing Enter on the location field.
                if (TextUtils.isEmpty(inventory_input.text)) {
                    showWarning("请扫描或者输入库位")
                    return
                }
                if (TextUtils.isEmpty(package_input.text)) {
                    showWarning("请扫描或者输入包裹号")
                    return
                }
                // Argument order is inventory code, package number, location.
                presenter.scanInventory(inventoryCode ?: "", package_input.text.toString(), inventory_input.text.toString())
                KeyboardUtils.hideSoftInput(v)
            }

        })

        // Focus starts on the location, which is the first value needed for a scan.
        inventory_input.requestFocus()
    }

    override fun onScanFinished() {
        showWarning("保存成功")
        // The location input is left as it is, so the next scan reuses it.
        package_input.text.clear()
        package_input.requestFocus()
    }

    override fun initPresenter() {
        super.initPresenter()
        val screenWidth = ScreenUtils.getScreenWidth()
        val attributes = window.attributes
        // The window takes 90% of the screen width, for example 1080 px gives 972 px, and its
        // height wraps its content.
        attributes.width = (screenWidth * 0.9).toInt()
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    override fun createPresenter(): DpcInventoryScanPresenter {
        return DpcInventoryScanPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dpc_inventory_scan
    }


}
