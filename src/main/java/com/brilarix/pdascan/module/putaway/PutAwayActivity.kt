/*
 * Put-away home screen with four buttons, each starting a different put-away activity. In portrait
 * the banner shows and the buttons share the screen width minus 24 dp in thirds; in landscape the
 * banner is hidden and the width is split into quarters. initPresenter applies function
 * permissions and sets the toolbar, initView does the orientation-based sizing, and initData
 * attaches the click handlers.
 */
package com.brilarix.pdascan.module.putaway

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

/**
 * description: 上架首页
 */
class PutAwayActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_putaway
    }

    /**
     * Widths are computed once, when the view is built. For example, a 1080 px portrait screen at
     * density 3 gives (1080 - 72) / 3 = 336 px per button. The division is integer, so leftover
     * pixels are dropped.
     */
    override fun initView() {
        //根据屏幕决定图片是否显示及按钮的宽度
        if (ScreenUtils.isPortrait()) {
            findViewById<ImageView>(R.id.iv_banner).setVisibility(View.VISIBLE)
            // One params object is shared by all four buttons and sets only their width and
            // height.
            val layoutParams = ViewGroup.LayoutParams(
                (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24F)) / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            findViewById<DrawableCenterTextView>(R.id.tv_putaway_order).setLayoutParams(layoutParams)
            findViewById<DrawableCenterTextView>(R.id.tv_putaway_container).setLayoutParams(layoutParams)
            findViewById<DrawableCenterTextView>(R.id.tv_putaway_goods).setLayoutParams(layoutParams)
            findViewById<DrawableCenterTextView>(R.id.tv_putaway_return_container).setLayoutParams(layoutParams)
        } else {
            findViewById<ImageView>(R.id.iv_banner).setVisibility(View.GONE)
            // In landscape four buttons share the row: a 1920 px wide screen at density 3 gives
            // (1920 - 72) / 4 = 462 px each.
            val layoutParams = ViewGroup.LayoutParams(
                (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24F)) / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            findViewById<DrawableCenterTextView>(R.id.tv_putaway_order).setLayoutParams(layoutParams)
            findViewById<DrawableCenterTextView>(R.id.tv_putaway_container).setLayoutParams(layoutParams)
            findViewById<DrawableCenterTextView>(R.id.tv_putaway_goods).setLayoutParams(layoutParams)
            findViewById<DrawableCenterTextView>(R.id.tv_putaway_return_container).setLayoutParams(layoutParams)
        }
    }

    override fun initData() {
        // Each click only starts the target activity, and this screen stays open underneath it.
        findViewById<DrawableCenterTextView>(R.id.tv_putaway_order).setOnClickListener { view ->
            ActivityUtils.startActivity(
                PutAwayOrderActivity::class.java
            )
        }
        findViewById<DrawableCenterTextView>(R.id.tv_putaway_container).setOnClickListener { view ->
            ActivityUtils.startActivity(
                PutAwayContainerActivity::class.java
            )
        }
        findViewById<DrawableCenterTextView>(R.id.tv_putaway_goods).setOnClickListener { view ->
            ActivityUtils.startActivity(
                PutAwayGoodsActivity::class.java
            )
        }
        findViewById<DrawableCenterTextView>(R.id.tv_putaway_return_container).setOnClickListener { view ->
            ActivityUtils.startActivity(
                PutAwayContainerFromReturnActivity::class.java
            )
        }
    }

    /**
     * Applies function permissions before setting the toolbar title from str_putaway.
     */
    override fun initPresenter() {
        applyFunctionPermissions()
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), getString(R.string.str_putaway))
    }
}
