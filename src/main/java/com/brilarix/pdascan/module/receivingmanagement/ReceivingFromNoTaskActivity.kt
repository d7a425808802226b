/*
 * Drives a receiving scan that has no preassigned task: the operator picks an owner company, a
 * return source and a province/city, then scans barcodes and, for some items, serial numbers.
 * State comes back through presenter callbacks: an unfinished record loaded at start, which fills
 * and locks the header fields, and each scan result, which carries planScanId, itemId, type and
 * scanQuantity. submitForm checks the header fields and then sends either the record's stored
 * header values or the values on screen, depending on whether an unfinished plan exists.
 * Submitting all finishes the plan, after which onNoTaskCommitted clears everything and loads
 * again.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import cn.qqtheme.framework.entity.Province
import cn.qqtheme.framework.picker.AddressPicker
import cn.qqtheme.framework.picker.SinglePicker
import cn.qqtheme.framework.util.ConvertUtils
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.GsonUtils
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromNoTaskContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CompanyBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NotFinishRecordInfo
import com.brilarix.pdascan.module.receivingmanagement.presenter.ReceivingFromNoTaskPresenter
import com.hjq.toast.Toaster
import kotlinx.android.synthetic.main.activity_receiving_from_no_task.*

class ReceivingFromNoTaskActivity : BaseBroadcastActivity<ReceivingFromNoTaskPresenter>(),
    ReceivingFromNoTaskContract.View {

    // Labels offered by the source picker. showNotFinishRecords also checks a stored source
    // against this list: any value not in it, other than "-", is shown under the last label with
    // its text placed in et_source.
    private val sourceOptions = arrayListOf(
        "京东", "苏宁", "国美",
        "门店", "天猫", "其他"
    )

    // Unfinished plan from loadNotFinishRecord. While its planScanId is set, submitForm sends its
    // stored source and address instead of the screen values; resetViews sets it back to null.
    private var notFinishRecord: NotFinishRecordInfo? = null
    // Latest scan or receive result. It supplies the planScanId for a new plan and the itemId that
    // a serial-number scan sends.
    private var scanReturn: NoTaskScanReturnBean? = null
    // Company picked by hand, or the first entry of the unfinished record's company list. Its
    // companyId goes with every scan, and "" is sent when it is null.
    private var selectedCompany: CompanyBean? = null

    override fun initView() {
        setupToolbarWithBack(toolbar, "无任务采集")
        // The unfinished-plan lookup starts as soon as the view is built, so a plan left open
        // comes back with its header fields locked.
        presenter.loadNotFinishRecord()
    }

    override fun initData() {
        llSelectCompany.setOnClickListener { showCompanyPicker() }
        llSelectSourceReturn.setOnClickListener { showSourcePicker() }
        llSelectAddress.setOnClickListener { showAddressPicker() }
        // Enter on the barcode field starts a new item scan. The serial field and the shown count
        // are cleared first, so any count on screen afterwards comes only from the new result.
        et_bar_code.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View, keyCode: Int, event: KeyEvent) {
                et_sn_code.setText("")
                tvScanQuantity.text = ""
                tvScanQuantity.visibility = View.GONE
                submitForm(false)
            }
        })
        // Enter on the serial field submits with isSerialNumber true. The serial row is only made
        // visible by a result of type 1 in showNoTaskScanResult.
        et_sn_code.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View, keyCode: Int, event: KeyEvent) {
                submitForm(true)
            }
        })
        btnSubmitAll.setOnClickListener { showSubmitConfirm() }
    }

    /**
     * 显示确定提交全部数据对话框
     */
    private fun showSubmitConfirm() {
        showCustomDialog("是否全部提交？", false,
            { submitAll() }, null)
    }

    /**
     * 提交全部
     */
    private fun submitAll() {
        // planScanId comes from the unfinished record first, then from the last scan result, and
        // is "" if neither has one. For a resumed plan the record's id wins even after new scans.
        val planScanId = notFinishRecord?.planScanId ?: scanReturn?.planScanId ?: ""
        presenter.finishPlanScan(planScanId)
    }

    /**
     * 从asset中读取省市区三级联动所需的json数据，并显示省市选择器
     */
    private fun showAddressPicker() {
        try {
            // city.json is read and parsed each time the picker opens. Any read or parse exception
            // is caught and printed, and the picker is then not shown.
            val json = ConvertUtils.toString(assets.open("city.json"))
            val type = object : com.google.gson.reflect.TypeToken<ArrayList<Province>>() {}.type
            val data = GsonUtils.fromJson<ArrayList<Province>>(json, type)
            val picker = AddressPicker(this, data)
            // Only province and city are offered. The listener joins their names with no separator
            // into tv_select_city, and submitForm sends that text as the address.
            picker.setHideCounty(true)
            picker.setDividerColor(-0x444445)
            picker.setOnAddressPickListener { province, city, _ ->
                tv_select_city.text = (province.areaName + city.areaName)
                et_bar_code.requestFocus()
            }
            picker.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示选择公司对话框
     */
    private fun showCompanyPicker() {
        // With no record loaded there is no company list, so a tap does nothing.
        val companyList = notFinishRecord?.companyList ?: return
        val picker = SinglePicker(this, companyList)
        picker.setCanceledOnTouchOutside(true)
        picker.setSelectedIndex(0)
        picker.setCycleDisable(true)
        picker.setHeight(SizeUtils.dp2px(188f))
        picker.setTopBackgroundColor(Color.WHITE)
        picker.setTopHeight(42)
        picker.setTopLineColor(Color.parseColor("#E0E0E0"))
        picker.setDividerColor(Color.parseColor("#bdbdbd"))
        picker.setTitleText(R.string.str_re_choice)
        picker.setTitleTextSize(14)
        picker.setTextColor(Color.parseColor("#000000"))
        picker.setCancelTextColor(Color.RED)
        picker.setCancelTextSize(Gravity.CENTER)
        picker.setSubmitTextColor(Color.parseColor("#565656"))
        picker.setSubmitTextSize(Gravity.CENTER)
        // The whole bean is kept because tv_select_company shows only the name, while submitForm
        // reads companyId from selectedCompany.
        picker.setOnItemPickListener(SinglePicker.OnItemPickListener<CompanyBean> { _, item ->
            selectedCompany = item
            tv_select_company.text = item.companyName
        })
        picker.show()
    }

    /**
     * 显示选择退货来源对话框
     */
    private fun showSourcePicker() {
        val picker = SinglePicker(this, sourceOptions)
        picker.setCanceledOnTouchOutside(true)
        picker.setSelectedIndex(0)
        picker.setCycleDisable(true)
        picker.setHeight(SizeUtils.dp2px(188f))
        picker.setTopBackgroundColor(Color.WHITE)
        picker.setTopHeight(42)
        picker.setTopLineColor(Color.parseColor("#E0E0E0"))
        picker.setDividerColor(Color.parseColor("#bdbdbd"))
        picker.setTitleText(R.string.str_re_choice)
        picker.setTitleTextSize(14)
        picker.setTextColor(Color.parseColor("#000000"))
        picker.setCancelTextColor(Color.RED)
        picker.setCancelTextSize(Gravity.CENTER)
        picker.setSubmitTextColor(Color.parseColor("#565656"))
        picker.setSubmitTextSize(Gravity.CENTER)
        // Picking the 其他 label shows llSelectOther and focuses et_source so the source can be
        // typed. Any other label hides that row and focuses the barcode field. et_source is
        // emptied in both branches so an earlier typed value is not sent.
        picker.setOnItemPickListener(SinglePicker.OnItemPickListener<String> { _, item ->
            if (TextUtils.equals(item, "其他")) {
                tv_select_source.text = "其他"
                llSelectOther.visibility = View.VISIBLE
                et_source.setText("")
                et_source.requestFocus()
            } else {
                tv_select_source.text = item
                et_source.setText("")
                llSelectOther.visibility = View.GONE
                et_bar_code.requestFocus()
            }
        })
        picker.show()
    }

    override fun showNotFinishRecords(info: NotFinishRecordInfo) {
        this.notFinishRecord = info
        // When planScanId is null nothing on screen changes, and the form stays editable for a new
        // plan.
        if (info.planScanId != null) {
            selectedCompany = info.companyList?.get(0)
            tv_select_company.text = selectedCompany?.companyName
            // A stored "-" or a listed label goes to the else branch and is shown as is. A stored
            // "abc" is shown as 其他 with "abc" locked in et_source.
            if (!sourceOptions.contains(info.sourceReturn) && !TextUtils.equals(
                    info.sourceReturn,
                    "-"
                )
            ) {
                tv_select_source.text = "其他"
                et_source.setText(info.sourceReturn)
                llSelectOther.visibility = View.VISIBLE
                et_source.isEnabled = false
            } else {
                tv_select_source.text = info.sourceReturn
                et_source.setText("")
                llSelectOther.visibility = View.GONE
            }
            // The stored address fills the city text as is. submitForm still checks this text for
            // blank or "-" before it sends anything.
            tv_select_city.text = info.address
            // The header pickers are turned off so a resumed plan's header cannot change;
            // resetViews turns them back on.
            llSelectCompany.isEnabled = false
            llSelectAddress.isEnabled = false
            llSelectSourceReturn.isEnabled = false
            et_bar_code.requestFocus()
            btnSubmitAll.visibility = View.VISIBLE
        }
    }

    // A non-empty scanQuantity counts as success: header fields lock and the running count
    // appears. Unlike showNoTaskScanResult, this leaves the serial row and the submit-all button
    // unchanged.
    override fun showNoTaskReceiveResult(info: NoTaskScanReturnBean) {
        scanReturn = info
        if (!TextUtils.isEmpty(info.scanQuantity)) {
            llSelectCompany.isEnabled = false
            llSelectAddress.isEnabled = false
            llSelectSourceReturn.isEnabled = false
            et_source.isEnabled = false
            tvScanQuantity.text = ("已扫数量：" + info.scanQuantity)
            tvScanQuantity.visibility = View.VISIBLE
            showWarning("录入成功")
        }
    }

    override fun showNoTaskScanResult(info: NoTaskScanReturnBean) {
        this.scanReturn = info
        // Type 0 hides the serial row and clears it, and type 1 shows it and gives it focus. Any
        // other value leaves the row as it was.
        when (info.type) {
            0 -> {
                llSerialNumber.visibility = View.GONE
                et_sn_code.setText("")
            }
            1 -> {
                llSerialNumber.visibility = View.VISIBLE
                et_sn_code.requestFocus()
            }
        }
        if (!TextUtils.isEmpty(info.scanQuantity)) {
            llSelectCompany.isEnabled = false
            llSelectAddress.isEnabled = false
            llSelectSourceReturn.isEnabled = false
            et_source.isEnabled = false
            tvScanQuantity.text = ("已扫数量：" + info.scanQuantity)
            tvScanQuantity.visibility = View.VISIBLE
            showWarning("录入成功")
        }
        // The submit-all button appears after every scan result, even one with an empty
        // scanQuantity.
        btnSubmitAll.visibility = View.VISIBLE
    }

    // The plan is committed: a sound is played and all state is cleared. Reloading then checks
    // again for an unfinished plan.
    override fun onNoTaskCommitted() {
        soundPoolUtils.play(100)
        resetViews()
        presenter.loadNotFinishRecord()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        val rightMenu = menu?.findItem(R.id.menu_right)
        rightMenu?.title = "已扫明细"
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_right) {
            val intent = Intent(this, ReceivingFromNoTaskDetailsActivity::class.java)
            // This uses the same id order as submitAll but has no "" fallback, so the extra can be
            // null before any plan exists.
            val planScanId = notFinishRecord?.planScanId ?: scanReturn?.planScanId
            ActivityUtils.startActivity(intent.putExtra("data", planScanId))
        }
        return true
    }

    // Returns the screen to a new plan. The "-" placeholders are the values submitForm treats as
    // not chosen, the pickers are re-enabled, and all three held objects are cleared.
    override fun resetViews() {
        et_bar_code.setText("")
        // 重置公司部分
        tv_select_company.text = ""
        // 重置退货来源
        tv_select_source.text = "-"
        et_source.setText("")
        et_source.isEnabled = true
        llSelectOther.visibility = View.GONE
        // 重置省市区
        tv_select_city.text = "-"
        et_bar_code.setText("")
        et_sn_code.setText("")
        llSerialNumber.visibility = View.GONE
        llSelectCompany.isEnabled = true
        llSelectAddress.isEnabled = true
        llSelectSourceReturn.isEnabled = true
        tvScanQuantity.text = ""
        tvScanQuantity.visibility = View.GONE
        btnSubmitAll.visibility = View.GONE
        notFinishRecord = null
        scanReturn = null
        selectedCompany = null
    }

    /**
     * 表单提交
     * @param isSerialNumber 判断SN是否展示
     */
    fun submitForm(isSerialNumber: Boolean) {
        // Starts from the visible source label. It is replaced by the typed text only when the
        // label is 其他.
        var sourceReTemp = tv_select_source.text.toString()

        // Checks run top to bottom and the first failure shows a toast and returns, so only one
        // message appears per attempt.
        if (tv_select_company.text.isBlank()) {
            Toaster.show("请选择货主")
            return
        }

        // "-" is the placeholder that resetViews sets, so it counts as no choice.
        if (tv_select_source.text.isBlank() || TextUtils.equals(tv_select_source.text, "-")) {
            Toaster.show("请选择退货来源")
            return
        }

        if (TextUtils.equals(tv_select_source.text, "其他")) {
            sourceReTemp = et_source.text.toString()
            if (et_source.text.isBlank()) {
                Toaster.show("请输入退货来源")
                return
            }
        }

        if (tv_select_city.text.isBlank() || TextUtils.equals(tv_select_city.text, "-")) {
            Toaster.show("请选择省市")
            return
        }

        if (et_bar_code.text.isBlank()) {
            Toaster.show("请扫描或者输入商品条码")
            return
        }

        // A serial number is only required when the submit came from the serial field.
        if (isSerialNumber && et_sn_code.text.isBlank()) {
            Toaster.show("请扫描或者输入SN码")
            return
        }

        KeyboardUtils.hideSoftInput(this)

        if (isSerialNumber) { // 判断SN是否展示
            // With no unfinished record id, the screen's source and address are sent with
            // scanReturn's planScanId and itemId. On the first scan of a new plan the planScanId
            // is "".
            if (TextUtils.isEmpty(notFinishRecord?.planScanId)) {
                val planScanId = scanReturn?.planScanId ?: ""
                val itemId = scanReturn?.itemId ?: ""
                val sourceReturn = sourceReTemp
                val address = tv_select_city.text.toString()
                val serialNumber = et_sn_code.text.toString()
                val companyId = selectedCompany?.companyId ?: ""
                presenter.scanNoTaskItemWithSn(
                    planScanId,
                    itemId,
                    sourceReturn,
                    address,
                    serialNumber,
                    companyId
                )
            } else {
                val planScanId = notFinishRecord?.planScanId ?: ""
                val itemId = scanReturn?.itemId ?: ""
                // For a resumed plan the record's stored source and address are sent, whatever the
                // screen shows.
                val sourceReturn = notFinishRecord?.sourceReturn ?: ""
                val address = notFinishRecord?.address ?: ""
                val serialNumber = et_sn_code.text.toString()
                val companyId = selectedCompany?.companyId ?: ""
                presenter.scanNoTaskItemWithSn(
                    planScanId,
                    itemId,
                    sourceReturn,
                    address,
                    serialNumber,
                    companyId
                )
            }
        } else {
            // Same split for a barcode-only scan. For example, the first scan of a new plan sends
            // planScanId "" with the typed header, and later scans send the id from scanReturn.
            if (TextUtils.isEmpty(notFinishRecord?.planScanId)) {
                val planScanId = scanReturn?.planScanId ?: ""
                val barCode = et_bar_code.text.toString()
                val sourceReturn = sourceReTemp
                val address = tv_select_city.text.toString()
                val companyId = selectedCompany?.companyId ?: ""
                presenter.scanNoTaskItem(planScanId, barCode, sourceReturn, address, companyId)
            } else {
                val planScanId = notFinishRecord?.planScanId ?: ""
                val barCode = et_bar_code.text.toString()
                val sourceReturn = notFinishRecord?.sourceReturn ?: ""
                val address = notFinishRecord?.address ?: ""
                val companyId = selectedCompany?.companyId ?: ""
                presenter.scanNoTaskItem(planScanId, barCode, sourceReturn, address, companyId)
            }
        }

    }

    override fun createPresenter(): ReceivingFromNoTaskPresenter {
        return ReceivingFromNoTaskPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_receiving_from_no_task
    }
}
