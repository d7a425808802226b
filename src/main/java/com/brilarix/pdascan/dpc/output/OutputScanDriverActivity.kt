/*
 * Confirms a driver's packages one at a time. The screen receives the driver record from the list
 * screen and shows the driver's name. It sends each scanned or typed package number to the
 * presenter, together with the driver's plate, delivery time and name. On success the input is
 * cleared and refocused for the next scan, and the window is shrunk to a dialog-like width once
 * the presenter is set up.
 */
package com.brilarix.pdascan.dpc.output

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackageDetailsInfo
import com.brilarix.pdascan.dpc.output.contract.OutputScanDriverContract
import com.brilarix.pdascan.dpc.output.presenter.OutputScanDriverPresenter
import kotlinx.android.synthetic.main.activity_output_scan_driver.*

/**
 * <Pre>
 * @desc 描述:  司机扫描——个人
*</Pre> */
class OutputScanDriverActivity : BaseBroadcastActivity<OutputScanDriverPresenter>(), OutputScanDriverContract.View {

    override fun getLayoutId(): Int = R.layout.activity_output_scan_driver

    private var driverInfo: OutputScanListPackageDetailsInfo? = null

    override fun initView() {
        // The cast is non-null, so the starting Intent must carry a "data" extra of this type, or
        // the screen fails on open.
        driverInfo = intent?.getSerializableExtra("data") as OutputScanListPackageDetailsInfo
        tv_user_name.text = "司机："+driverInfo?.driverName
    }

    override fun initData() {
        iv_back.setOnClickListener { finish() }
        et_package.setOnKeyListener(object : BaseOnKeyListener(){
            override fun onEnterKey(view: View?, keyCode: Int, event: KeyEvent?) {
                if (TextUtils.isEmpty(et_package.text)){
                    showWarning("请扫描或者输入包裹号")
                }else {
                    presenter.confirmDriver(et_package.text.toString(),driverInfo?.vehiclePlate,driverInfo?.deliveryTime,driverInfo?.driverName)
                    KeyboardUtils.hideSoftInput(view)
                }
            }
        })
        et_package.requestFocus()
    }

    override fun initPresenter() {
        super.initPresenter()
        val width = ScreenUtils.getScreenWidth()
        window.attributes.apply {
            // For example, a 1080-pixel-wide screen gives a window 972 pixels wide.
            this.width = (width * 0.9).toInt()
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Writing the attributes back is what applies the new size to the window.
            window.attributes = this
        }
    }

    override fun onDriverConfirmed() {
        showWarning("保存成功")
        et_package.text.clear()
        et_package.requestFocus()
    }

    override fun createPresenter(): OutputScanDriverPresenter = OutputScanDriverPresenter()
}
