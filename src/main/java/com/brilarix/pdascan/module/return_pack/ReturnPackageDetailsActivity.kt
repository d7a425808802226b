/*
 * Drives a three-step return on one screen: the package code, then an item barcode, then a return
 * location, each typed or filled from a scan result. Each step checks the fields before it and
 * then builds a request for the presenter. The contract callbacks onPackCodeResult,
 * onBarCodeResult and onCommitResult fill the four cached fields and show or hide the detail
 * fields. submitReturnLocation sends all four cached values, so a submit carries real ids only
 * after those callbacks have filled them. Until then they go out as empty strings.
 */
package com.brilarix.pdascan.module.return_pack

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.return_pack.contract.ReturnPackageContract
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsBean
import com.brilarix.pdascan.module.return_pack.presenter.ReturnPackagePresenter
import com.google.gson.JsonObject
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ReturnPackageDetailsActivity : BaseBroadcastActivity<ReturnPackagePresenter>(), ReturnPackageContract.View {

    // 退货单Id
    private var packReturnId: String = ""
    // 包裹编码
    private var packCode: String = ""
    // 退货明细Id
    private var packReturnDetailId: String = ""
    // 包裹退货库位
    private var toLoc: String = ""

    /**
     * Runs after a commit. All state and every later field are reset first, so values
     * from the previous package can never go out with the new one.
     */
    override fun onCommitResult(data: ReturnPackageDetailsBean) {
        // All four cached values are emptied before the bean is read, so a bean without ids leaves
        // the screen holding none at all.
        packReturnId = ""
        packCode = ""
        packReturnDetailId = ""
        toLoc = ""

        // 初始化界面内容
        findViewById<CommonEditView>(R.id.item_bar_code_view).apply { clearText();visibility = View.GONE }
        findViewById<CommonEditView>(R.id.item_name_view).apply { clearText();visibility = View.GONE }
        findViewById<CommonEditView>(R.id.plan_return_num_view).apply { clearText();visibility = View.GONE }
        findViewById<CommonEditView>(R.id.to_loc_view).apply { clearText();visibility = View.GONE }
        findViewById<CommonEditView>(R.id.act_return_num_view).apply { clearText();visibility = View.GONE }
        findViewById<CommonEditView>(R.id.act_loc_view).apply { clearText();visibility = View.GONE }

        // If either id is empty, the round ends: the package field is cleared and focused, so the
        // next scan starts a new package. If both are present, the same package stays loaded, its
        // code is written back, and focus moves to the item barcode so the next item of that
        // package can be scanned at once.
        if (TextUtils.isEmpty(data.packReturnId) || TextUtils.isEmpty(data.packCode)) {
            findViewById<CommonEditView>(R.id.pack_code_view).apply { clearText();requestFocus() }
            return
        }

        packReturnId = data.packReturnId
        packCode = data.packCode

        findViewById<CommonEditView>(R.id.pack_code_view)
            .apply { setEditText(data.packCode) }

        findViewById<CommonEditView>(R.id.item_bar_code_view)
            .apply { visibility = View.VISIBLE;requestFocus() }
    }

    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), getString(R.string.str_menu_return))
    }

    override fun initData() {
        // The number passed to each setScanAction (1, 2 or 3) is the request code that
        // onActivityResult maps back to the same field.
        findViewById<CommonEditView>(R.id.pack_code_view).setScanAction(this, 1,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(view: EditText, content: String) {
                    // This tests the field's own text rather than content; an empty field only
                    // shows a warning and sends nothing.
                    if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.pack_code_view).editTextContent)) {
                        showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5305\u88f9\u7f16\u7801")
                        return
                    }
                    presenter.loadPackageByCode(content)
                    KeyboardUtils.hideSoftInput(this@ReturnPackageDetailsActivity)
                }
            })

        findViewById<CommonEditView>(R.id.item_bar_code_view).setScanAction(this, 2,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(view: EditText, content: String) {
                    // This local shadows the packCode field. The barcode request takes the package
                    // code from the visible field, while packReturnId still comes from the cached
                    // field set by onPackCodeResult or onCommitResult.
                    val packCode = findViewById<CommonEditView>(R.id.pack_code_view).editTextContent
                    if (TextUtils.isEmpty(packCode)) {
                        showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5305\u88f9\u7f16\u7801")
                        return
                    }
                    if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.item_bar_code_view).editTextContent)) {
                        showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5546\u54c1\u6761\u7801")
                        return
                    }

                    // These are emptied before the request. A location scanned while this
                    // barcode's reply is pending is then compared against an empty toLoc, so it
                    // always goes through the confirm dialog instead of matching the previous
                    // item's location.
                    packReturnDetailId = ""
                    toLoc = ""

                    // packReturnDetailId and toLoc are not sent here. They only become known from
                    // the response, in onBarCodeResult.
                    val result = JsonObject()
                    result.addProperty("packReturnId", packReturnId)
                    result.addProperty("packCode", packCode)
                    result.addProperty("itemBarCode", content)

                    presenter.scanBarCode(result)
                    KeyboardUtils.hideSoftInput(this@ReturnPackageDetailsActivity)
                }
            }
        )

        findViewById<CommonEditView>(R.id.act_loc_view).setScanAction(this, 3,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(view: EditText, content: String) {
                    // The checks run in order: package field, barcode field, then the scanned
                    // location itself; the first empty one stops the handler.
                    if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.pack_code_view).editTextContent)) {
                        showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5305\u88f9\u7f16\u7801")
                        return
                    }
                    if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.item_bar_code_view).editTextContent)) {
                        showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5546\u54c1\u6761\u7801")
                        return
                    }
                    if (TextUtils.isEmpty(content)) {
                        showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5e93\u4f4d\u7f16\u7801")
                        return
                    }
                    // A match with the toLoc from onBarCodeResult submits at once. Any mismatch,
                    // for example toLoc A-01 against a scanned A-02, asks first and submits only
                    // from the dialog's click listener.
                    if (TextUtils.equals(toLoc, content)) submitReturnLocation(content)
                    else showCustomDialog(
                        "\u626b\u63cf\u5e93\u4f4d\u4e0e\u76ee\u6807\u5e93\u4f4d\u4e0d\u4e00\u81f4\uff0c\u662f\u5426\u786e\u8ba4",
                        false,
                        View.OnClickListener {
                            submitReturnLocation(content)
                        }, null
                    )
                }
            }
        )

        // onBarCodeResult makes this button visible only when the reply already holds an actLoc,
        // which is then shown read-only in the location field. The button resubmits that value
        // without the toLoc comparison done on scan.
        findViewById<QMUIRoundButton>(R.id.submit_button).setOnClickListener {
            if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.pack_code_view).editTextContent)) {
                showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5305\u88f9\u7f16\u7801")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<CommonEditView>(R.id.item_bar_code_view).editTextContent)) {
                showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5546\u54c1\u6761\u7801")
                return@setOnClickListener
            }

            val actLoc = findViewById<CommonEditView>(R.id.act_loc_view).editTextContent
            if (TextUtils.isEmpty(actLoc)) {
                showWarning("\u8bf7\u626b\u63cf\u6216\u8005\u8f93\u5165\u5e93\u4f4d\u7f16\u7801")
                return@setOnClickListener
            }

            submitReturnLocation(actLoc)
        }

        // Focus starts on the package field because every later step checks that field first.
        findViewById<CommonEditView>(R.id.pack_code_view).requestFocus()
    }

    override fun onBarCodeResult(data: ReturnPackageDetailsBean) {
        // 获取明细Id
        packReturnDetailId = data.packReturnDetailId
        // toLoc is kept for the comparison in the location scan handler and is sent back unchanged
        // by submitReturnLocation.
        toLoc = data.toLoc

        findViewById<CommonEditView>(R.id.item_name_view).apply { setEditText(data.itemName);visibility = View.VISIBLE }
        findViewById<CommonEditView>(R.id.plan_return_num_view).apply { setEditText(data.planReturnNum);visibility = View.VISIBLE }
        findViewById<CommonEditView>(R.id.to_loc_view).apply { setEditText(data.toLoc);visibility = View.VISIBLE }
        findViewById<CommonEditView>(R.id.act_return_num_view).apply { setEditText(data.actReturnNum);visibility = View.VISIBLE }
        // The location field is restyled large and red on every reply, whether or not it ends up
        // editable.
        findViewById<CommonEditView>(R.id.act_loc_view).apply {
            getEditText().setTextSize(20f)
            getEditText().setTextColor(ContextCompat.getColor(this@ReturnPackageDetailsActivity, R.color.Red))
            visibility = View.VISIBLE
        }

        // A non-empty actLoc is shown read-only, and focus moves to the submit button, which must
        // be made focusable to take it. An empty actLoc leaves the field editable and empty, hides
        // the button and focuses the field for a location scan.
        if (!TextUtils.isEmpty(data.actLoc)) {
            findViewById<CommonEditView>(R.id.act_loc_view).apply {
                setEditText(data.actLoc)
                setEditTextIsEditable(false)
            }
            findViewById<QMUIRoundButton>(R.id.submit_button).apply {
                visibility = View.VISIBLE
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        } else {
            findViewById<CommonEditView>(R.id.act_loc_view).apply {
                setEditText("")
                setEditTextIsEditable(true)
            }
            findViewById<QMUIRoundButton>(R.id.submit_button).apply { visibility = View.GONE }
            findViewById<CommonEditView>(R.id.act_loc_view).requestFocus()
        }
    }

    /**
     * Unlike onCommitResult, this keeps the other fields and cached ids as they are and only
     * refreshes the two ids.
     */
    override fun onPackCodeResult(data: ReturnPackageDetailsBean) {
        packReturnId = data.packReturnId
        packCode = data.packCode

        findViewById<CommonEditView>(R.id.item_bar_code_view)
            .apply { visibility = View.VISIBLE;requestFocus() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with an intent is used. The "data" extra may still be null and
        // is passed as is to the field matching the request code; other codes are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val code: String? = data.getStringExtra("data")
            when (requestCode) {
                1 -> findViewById<CommonEditView>(R.id.pack_code_view).setEditTextAndSelect(code)
                2 -> findViewById<CommonEditView>(R.id.item_bar_code_view).setEditTextAndSelect(code)
                3 -> findViewById<CommonEditView>(R.id.act_loc_view).setEditTextAndSelect(code)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        // The shared right-hand menu item is retitled for this screen; returning true lets the
        // menu be shown.
        menu?.findItem(R.id.menu_right)?.title = "\u660e\u7ec6"
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass runs for every item and its result is ignored, so true is returned in all
        // cases; only menu_right also opens the details list.
        super.onOptionsItemSelected(item)
        // 明细
        if (item.itemId == R.id.menu_right) {
            ActivityUtils.startActivity(Intent(this, ReturnPackageDetailsListActivity::class.java))
        }
        return true
    }

    override fun createPresenter(): ReturnPackagePresenter = ReturnPackagePresenter()

    override fun getLayoutId(): Int = R.layout.activity_return_package

    /**
     * 提交退货库位
     */
    private fun submitReturnLocation(actLoc: String) {
        // Sends the three cached ids, the current barcode text, the target location from the
        // barcode reply and the location that was scanned or confirmed. Any cached value that its
        // callback has not yet filled goes out as an empty string.
        val result = JsonObject()
        result.addProperty("packReturnId", packReturnId)
        result.addProperty("packCode", packCode)
        result.addProperty("packReturnDetailId", packReturnDetailId)
        result.addProperty("itemBarCode", findViewById<CommonEditView>(R.id.item_bar_code_view).editTextContent)
        result.addProperty("toLoc", toLoc)
        result.addProperty("actLoc", actLoc)

        presenter.submitPackageDetails(result)
        KeyboardUtils.hideSoftInput(this)
    }

}
