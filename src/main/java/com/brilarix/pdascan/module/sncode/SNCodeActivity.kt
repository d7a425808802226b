/*
 * Shows the two entry buttons of the SN code screen and routes each to its own activity.
 * initLayout sizes both buttons from the screen width and orientation. initData attaches click
 * listeners that open SNCodeInputActivity or SNCodeOutputActivity. initView requests function
 * permissions and sets up the toolbar, and BaseActivity decides the order in which these hooks
 * run.
 */
package com.brilarix.pdascan.module.sncode

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.widgets.DrawableCenterTextView
import com.brilarix.pdascan.R

class SNCodeActivity : BaseActivity() {

    private fun onInputClicked(view: View) {
       ActivityUtils.startActivity(SNCodeInputActivity::class.java)
    }

    private fun onOutputClicked(view: View) {
       ActivityUtils.startActivity(SNCodeOutputActivity::class.java)
    }

    /**
     * Both buttons share one LayoutParams object, with the given pixel width and a wrap_content
     * height.
     */
    private fun setButtonWidth(width: Int) {
        val lp = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<DrawableCenterTextView>(R.id.tv_sn_input).layoutParams = lp
        findViewById<DrawableCenterTextView>(R.id.tv_sn_output).layoutParams = lp
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_sncode
    }

    /**
     * Integer division drops any remainder. For example, a 1080 px wide screen where 24 dp is 72
     * px gives (1080 - 72) / 3 = 336 px per button in portrait.
     */
    override fun initLayout() {
        // three buttons per row in portrait, four otherwise
        if (ScreenUtils.isPortrait()){
            findViewById<ImageView>(R.id.iv_sn_code).visibility=View.VISIBLE
            setButtonWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 3)
        }else{
            // GONE removes the image from layout entirely, so it takes up no space in landscape.
            findViewById<ImageView>(R.id.iv_sn_code).visibility = View.GONE
            setButtonWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4)
        }
    }

    override fun initData() {

        findViewById<DrawableCenterTextView>(R.id.tv_sn_input).setOnClickListener {
            onInputClicked(it)
        }

        findViewById<DrawableCenterTextView>(R.id.tv_sn_output).setOnClickListener {
            onOutputClicked(it)
        }
    }

    override fun initView() {
        applyFunctionPermissions()
        initToolbar(findViewById(R.id.toolbar),getString(R.string.str_sn_code))
    }
}
