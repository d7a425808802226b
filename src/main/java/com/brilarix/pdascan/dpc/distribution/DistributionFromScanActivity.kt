/*
 * Collects a package number and a storage location and saves the pair through the presenter, in a
 * window 90% of the screen wide. Pressing Enter in the package field asks the presenter for a
 * recommended location. The answer comes back through showRecommendLocation and fills the location
 * field. A location can also be picked in SearchLocationAutoCompleteActivity, which saves at once
 * on return, or saved with the debounced button. Both paths go through submitDistribution, and a
 * successful save comes back as onCommitSuccess.
 */
package com.brilarix.pdascan.dpc.distribution

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.utils.OnDebouncedClickListener
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.distribution.contract.DistributionFromScanContract
import com.brilarix.pdascan.dpc.distribution.model.bean.RecommendLocationBean
import com.brilarix.pdascan.dpc.distribution.presenter.DistributionFromScanPresenter
import kotlinx.android.synthetic.main.activity_distribution_from_scan.*

class DistributionFromScanActivity : BaseBroadcastActivity<DistributionFromScanPresenter>(),
    DistributionFromScanContract.View {

    override fun createPresenter(): DistributionFromScanPresenter = DistributionFromScanPresenter()

    override fun getLayoutId(): Int = R.layout.activity_distribution_from_scan

    override fun showRecommendLocation(info: RecommendLocationBean) {
        // An empty voicePrompt lets the location alone decide the screen. When no location came
        // back, both fields are cleared, so the previous package's location cannot be saved with
        // this one.
        if(TextUtils.isEmpty(info.voicePrompt)){
            if (TextUtils.isEmpty(info.inventoryLocation)) {
                showWarning("没有可推荐库位，请手动输入")
                tv_recommend_location.text = "推荐库位："
                tv_location.text = ""
            } else {
                tv_recommend_location.text = "推荐库位：${info.inventoryLocation}"
                tv_location.text = info.inventoryLocation ?: ""
                // The scan stored the package at the recommended location.
                showWarning("保存成功")
            }
        }
        else{
            // With a prompt present, the fields change only if a location came back; otherwise the
            // earlier text stays.
            if(!TextUtils.isEmpty(info.inventoryLocation)){
                tv_recommend_location.text = "推荐库位：${info.inventoryLocation}"
                tv_location.text = info.inventoryLocation ?: ""
            }
            // Only an exact match with this prompt plays sound 40408; any other prompt gives
            // neither a sound nor a warning.
            if(TextUtils.equals("扫描重复", info.voicePrompt)){
                soundPoolUtils.play(40408)
            }
        }
    }

    override fun initData() {
        iv_close.setOnClickListener { finish() }
        et_package_no.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(
                v: View?,
                keyCode: Int,
                event: KeyEvent
            ) {
                // 判断输入框是否为空
                if (TextUtils.isEmpty(et_package_no.text)) {
                    showWarning("请扫描或者输入包裹号")
                    return
                }
                // The lookup runs only on Enter with a non-empty package number, and the keyboard
                // is hidden after the request is sent.
                presenter.loadRecommendLocation(
                    et_package_no.text.toString()
                )
                KeyboardUtils.hideSoftInput(v)
            }
        })
        // 修改库位
        tv_location.setOnClickListener {
            // Request code 1 must match the check in onActivityResult, or the picked location is
            // ignored.
            ActivityUtils.startActivityForResult(
                this,
                SearchLocationAutoCompleteActivity::class.java,
                1
            )
        }
        // 保存
        btn_save.setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                submitDistribution()
            }
        })
        et_package_no.requestFocus()
    }

    // Only the focus moves back; neither field is cleared, so the next package can be saved to the
    // same location.
    override fun onCommitSuccess() {
        showWarning("保存成功")
        et_package_no.requestFocus()
    }

    override fun initView() {
    }

    override fun initPresenter() {
        super.initPresenter()
        // Runs after super.initPresenter() to resize the window: the width is 90% of the screen,
        // e.g. 1080 px gives 972, and the height wraps the content.
        val windowWidth = ScreenUtils.getScreenWidth()
        val params = window.attributes
        params.width = (windowWidth * 0.9).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the location field unchanged.
        if (resultCode != RESULT_OK) return
        if (requestCode == 1) {
            data?.let {
                val name = it.getStringExtra("data")
                name?.let { location ->
                    tv_location.text = location
                    // A picked location is saved straight away, still subject to the
                    // package-number check in submitDistribution.
                    submitDistribution()
                }
            }
        }
    }

    /**
     * 提交分拣库位
     */
    fun submitDistribution() {
        // 判断输入框是否为空
        if (TextUtils.isEmpty(et_package_no.text)) {
            showWarning("请扫描或者输入包裹号")
            return
        }

        // 判断分拣库位是否为空
        if (TextUtils.isEmpty(tv_location.text)) {
            // The checks run package number first, so at most one warning shows per attempt. Both
            // values are sent as the fields' current text.
            showWarning("请扫描库位")
            return
        }

        presenter.saveDistribution(
            et_package_no.text.toString(),
            tv_location.text.toString()
        )
    }

}
