/*
 * Shows the picking start screen, a set of nine buttons that each open one picking activity. Setup
 * is split across BaseActivity's hooks. initPresenter applies function permissions and sets the
 * toolbar title, initView sizes the buttons for the screen orientation, and initData wires each
 * button's click to its launcher. The launchers start their target activity by class through
 * ActivityUtils with no extras, so no data is handed from this screen to any of them.
 */
package com.brilarix.pdascan.module.choose

import android.view.View
import android.view.ViewGroup
import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.pdascan.R
import kotlinx.android.synthetic.main.activity_choose.*

//拣货初始界面
class ChooseActivity : BaseActivity() {
    //设置按钮的宽度
    private fun setButtonWidth(width: Int) {
        // One LayoutParams instance is shared by all nine buttons, giving each the same width with
        // height wrapping its content; because it is shared, changing its width later would resize
        // all nine at once.
        val layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvOneShotForming.layoutParams = layoutParams
        tvOrderPicking.layoutParams = layoutParams
        tvWavePicking.layoutParams = layoutParams
        tvTwoSorting.layoutParams = layoutParams
        tvWavePickingNew.layoutParams = layoutParams
        tvChooseFromDetail.layoutParams = layoutParams
        tvChooseFromLabel.layoutParams = layoutParams
        tvChooseFromContainer.layoutParams = layoutParams
        tvChooseFromScanTask.layoutParams = layoutParams
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose
    }

    override fun initPresenter() {
        // No presenter is created in this hook; it is used only to apply function permissions and
        // set the title.
        applyFunctionPermissions()
        //设置标题
        setupToolbarWithBack(toolbar, "拣货")
    }

    override fun initView() {
        // Portrait shows the image and divides the width among three buttons; landscape hides it
        // and divides among four. The 24 dp is taken off the screen width before dividing, e.g. a
        // 1080 px wide screen at 3x density gives (1080 - 72) / 3 = 336 px per button, and a 1920
        // px landscape width gives (1920 - 72) / 4 = 462 px.
        if (ScreenUtils.isPortrait()) {
            ivChoose.visibility = View.VISIBLE
            setButtonWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 3)
        } else {
            ivChoose.visibility = View.GONE
            setButtonWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4)
        }
    }

    override fun initData() {
        // Each button forwards to the open method of the matching name below; the uncommented ones
        // (one-shot forming, order picking, two-step sorting) follow the same pattern.
        tvOneShotForming.setOnClickListener {
            openOneShotForming(it)
        }
        tvOrderPicking.setOnClickListener {
            openOrderPicking(it)
        }
        //波次拣货
        tvWavePicking.setOnClickListener {
            openWavePicking(it)
        }
        tvTwoSorting.setOnClickListener {
            openTwoSorting(it)
        }
        //新版波次拣货
        tvWavePickingNew.setOnClickListener {
            openWavePickingNew(it)
        }
        //按明细拣货
        tvChooseFromDetail.setOnClickListener {
            openChooseFromDetail(it)
        }
        //按标签拣货
        tvChooseFromLabel.setOnClickListener {
            openChooseFromLabel(it)
        }
        //按容器拣货
        tvChooseFromContainer.setOnClickListener {
            openChooseFromContainer(it)
        }
        //按扫描任务拣货
        tvChooseFromScanTask.setOnClickListener {
            openChooseFromScanTask(it)
        }
    }
    private fun openOneShotForming(view: View) {
        // Like every launcher here, this starts the target by class only, with no extras and no
        // request code, so nothing is returned to this activity.
        ActivityUtils.startActivity(OneShotFormingActivity::class.java)
    }
    private fun openOrderPicking(view: View) {
        ActivityUtils.startActivity(OrderPickingActivity::class.java)
    }
    //波次拣货界面
    private fun openWavePicking(view: View) {
        ActivityUtils.startActivity(WavePickingActivity::class.java)
    }
    private fun openTwoSorting(view: View) {
        ActivityUtils.startActivity(TwoSortingActivity::class.java)
    }
    //新版波次拣货界面
    private fun openWavePickingNew(view: View) {
        ActivityUtils.startActivity(WavePickingNewActivity::class.java)
    }
    //按明细拣货界面
    private fun openChooseFromDetail(view: View) {
        ActivityUtils.startActivity(ChooseFromDetailActivity::class.java)
    }
    //按标签拣货界面
    private fun openChooseFromLabel(view: View) {
        ActivityUtils.startActivity(ChooseFromLabelActivity::class.java)
    }
    //按容器拣货界面
    private fun openChooseFromContainer(view: View) {
        ActivityUtils.startActivity(ChooseFromContainerActivity::class.java)
    }
    //按扫描任务拣货界面
    private fun openChooseFromScanTask(view: View) {
        ActivityUtils.startActivity(ChooseFromScanTaskActivity::class.java)
    }
}
