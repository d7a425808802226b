/*
 * Entry menu for the receiving functions, with six buttons that each open a receiving screen.
 * initView sets one common button width, derived from the screen width, with three columns on
 * tablets and four on phones. initData wires the buttons: StandardReceivingActivity serves both
 * the "standard" and "container" entries, told apart only by the activityType extra, and
 * ReceivingDetailsActivity gets "noContainer". initPresenter applies the function permissions and
 * sets a toolbar with a back button.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.pdascan.R
import kotlinx.android.synthetic.main.activity_receiving.*

/**
 * describe：入库功能界面
 */
class ReceivingActivity : BaseActivity() {
    override fun initView() {
        //判断平板还是手机
        if (ScreenUtils.isTablet()) { //是平板
            // The tablet-only image is hidden on phones.
            iv_tablet.visibility = View.VISIBLE
            // Example: on a screen 1080 px wide where 24 dp is 72 px, each button is (1080 - 72) /
            // 3 = 336 px on a tablet and (1080 - 72) / 4 = 252 px on a phone; integer division
            // drops any remainder.
            setButtonWidths((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 3)
        } else { //手机
            iv_tablet.visibility = View.GONE
            setButtonWidths((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4)
        }
    }

    override fun initData() {
        tv_standard_receiving.setOnClickListener {
            //标准签收
            ActivityUtils.startActivity(
                Intent(this, StandardReceivingActivity::class.java)
                    .putExtra("activityType", "standard")
            )
        }

        tv_container_receiving.setOnClickListener {
            ActivityUtils.startActivity(
                Intent(this, StandardReceivingActivity::class.java)
                    .putExtra("activityType", "container")
            )
        }


        tv_no_container_receiving.setOnClickListener {
            // This entry opens the details screen directly instead of the standard receiving flow.
            ActivityUtils.startActivity(
                Intent(this, ReceivingDetailsActivity::class.java)
                    .putExtra("activityType", "noContainer")
            )
        }

        tv_cross_receiving_list.setOnClickListener {
            //收货列表
            ActivityUtils.startActivity(ReceivingListFromCrossActivity::class.java)
        }

        tv_no_task_receiving.setOnClickListener {
            //收货列表-无任务收货
            ActivityUtils.startActivity(ReceivingFromNoTaskActivity::class.java)
        }

        // Like the list and no-task entries, this opens its screen by class alone, with no
        // activityType extra.
        tv_return_task_receiving.setOnClickListener {
            ActivityUtils.startActivity(ReceivingReturnTaskActivity::class.java)
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_receiving
    }

    override fun initPresenter() {
        applyFunctionPermissions()
        setupToolbarWithBack(toolbar, getString(R.string.str_receiving))
    }

    /**
     * 设置各按钮的宽度
     */
    private fun setButtonWidths(width: Int) {
        // A single LayoutParams instance is given to all six buttons, so they share one width, and
        // the height stays wrap-content.
        val layoutParams = ViewGroup.LayoutParams(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tv_standard_receiving.layoutParams = layoutParams
        tv_container_receiving.layoutParams = layoutParams
        tv_no_container_receiving.layoutParams = layoutParams
        tv_cross_receiving_list.layoutParams = layoutParams
        tv_no_task_receiving.layoutParams = layoutParams
        tv_return_task_receiving.layoutParams = layoutParams

    }

}
