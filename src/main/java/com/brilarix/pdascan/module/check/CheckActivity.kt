/*
 * Sets up the check screen: the check-manager button is sized from the screen width, the icon is
 * shown only in portrait, the button opens CheckManagerActivity, and a toolbar with back
 * navigation is added. Every view lookup goes through cachedFindViewById, which keeps found views
 * in viewCache.
 */
package com.brilarix.pdascan.module.check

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
import java.util.LinkedHashMap

class CheckActivity : BaseActivity() {
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId(): Int = R.layout.activity_check

    override fun initView() {
        if (ScreenUtils.isPortrait()) {
            cachedFindViewById<ImageView>(R.id.iv_check_icon).visibility = View.VISIBLE
            // This uses integer division of the width minus 24dp. For example, a 1080 px wide
            // screen at density 3 gives (1080 - 72) / 3 = 336 px in portrait, while landscape
            // divides by 4.
            setButtonWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 3)
        } else {
            cachedFindViewById<ImageView>(R.id.iv_check_icon).visibility = View.GONE
            setButtonWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4)
        }
    }

    private fun setButtonWidth(width: Int) {
        // A new ViewGroup.LayoutParams replaces the button's existing params and carries only the
        // width and a wrap-content height.
        val layoutParams = ViewGroup.LayoutParams(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        cachedFindViewById<DrawableCenterTextView>(R.id.tv_check_manager).layoutParams = layoutParams
    }


    override fun initData() {
        cachedFindViewById<DrawableCenterTextView>(R.id.tv_check_manager).setOnClickListener { openCheckManager(it) }
    }

    override fun initPresenter() {
        applyFunctionPermissions()
        setupToolbarWithBack(
            cachedFindViewById<Toolbar>(R.id.toolbar),
            getString(R.string.str_check))
    }

    /** Looks a view up by id and keeps it for later calls once found. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> cachedFindViewById(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Only non-null results are stored, so an id that is not in the layout is looked up
            // again on each call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    private fun openCheckManager(view: View) {
        ActivityUtils.startActivity(CheckManagerActivity::class.java)
    }
}
