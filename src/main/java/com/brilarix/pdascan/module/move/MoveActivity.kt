/*
 * Shows a menu with two buttons: one opens the planned move-task screen and the other opens a move
 * without a plan. Setup runs through the base activity hooks: initPresenter applies permissions
 * and the back toolbar, initView sizes both buttons from screen width and orientation, and
 * initData attaches the click handlers.
 */
package com.brilarix.pdascan.module.move

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.widgets.DrawableCenterTextView
import com.brilarix.pdascan.R

class MoveActivity : BaseActivity() {


    // 移位任务
    private fun startMoveTaskActivity( view: View?) {
        ActivityUtils.startActivity(MoveTaskActivity::class.java)
    }

    // 无计划移位
    private fun startMoveNoPlanActivity( view: View?) {
        ActivityUtils.startActivity(MoveNoPlanActivity::class.java)
    }

    /**
     * Both buttons get one shared LayoutParams with a fixed width and wrapped height, replacing
     * whatever params the layout gave them.
     */
    private fun setButtonWidths( width: Int) {
        val params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<DrawableCenterTextView>(R.id.tv_move_task).setLayoutParams(params)
        findViewById<DrawableCenterTextView>(R.id.tv_move_no_plan).setLayoutParams(params)
    }

    override fun initPresenter() {

        applyFunctionPermissions()

        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), getString(R.string.str_move))
    }

    override fun initView() {
        // 按钮宽度按屏幕宽度均分：横屏3份，否则4份
        if (ScreenUtils.isLandscape()) {
            findViewById<ImageView>(R.id.iv_landscape).visibility = View.VISIBLE
            // Example: on a 1080px screen where 24dp is 72px, each button is (1080 - 72) / 3 =
            // 336px; integer division drops any remainder.
            setButtonWidths((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 3)
        } else {
            findViewById<ImageView>(R.id.iv_landscape).visibility = View.GONE
            setButtonWidths((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4)
        }
    }

    override fun initData() {

        findViewById<DrawableCenterTextView>(R.id.tv_move_task).setOnClickListener(this::startMoveTaskActivity)
        findViewById<DrawableCenterTextView>(R.id.tv_move_no_plan).setOnClickListener(this::startMoveNoPlanActivity)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_move
    }

}
