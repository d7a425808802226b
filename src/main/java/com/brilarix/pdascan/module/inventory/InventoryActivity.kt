/*
 * Shows the inventory menu, where four buttons each open another activity. initView sizes the
 * buttons from the screen width. In portrait the image is shown and the buttons are split three
 * across; in landscape the image is hidden and they are split four across. initData wires each
 * click to its launcher, and initPresenter applies function permissions and sets up the toolbar
 * with a back action.
 */
package com.brilarix.pdascan.module.inventory

import android.view.View
import android.view.ViewGroup

import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.sncode.SNCodeInputActivity
import com.brilarix.pdascan.module.sncode.SNCodeOutputActivity

import kotlinx.android.synthetic.main.activity_inventory.*

/**
 * 盘点功能的 Activity
 */
class InventoryActivity : BaseActivity() {

    override fun initView() {
        if (ScreenUtils.isPortrait()) {
            inventory_image_iv.visibility = View.VISIBLE
            // 24dp is taken off the width before dividing. For example, on a 1080px-wide screen at
            // 3x density, 24dp is 72px, so each button is (1080 - 72) / 3 = 336px.
            setButtonWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 3)
        } else {
            inventory_image_iv.visibility = View.GONE
            setButtonWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4)
        }
    }

    override fun initData() {
        inventory_search_tv.setOnClickListener(this::openInventorySearch)
        company_search_tv.setOnClickListener(this::openSearchFromCompany)
        sn_code_input_tv.setOnClickListener(this::openSNCodeInput)
        sn_code_output_tv.setOnClickListener(this::openSNCodeOutput)
    }

    override fun initPresenter() {
        applyFunctionPermissions()
        setupToolbarWithBack(toolbar, getString(R.string.str_inventory))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inventory
    }

    // The View parameter exists only so the method fits View.OnClickListener as a method
    // reference.
    private fun openInventorySearch(@Suppress("UNUSED_PARAMETER") v: View?) {
        ActivityUtils.startActivity(InventorySearchActivity::class.java)
    }

    private fun openSearchFromCompany(@Suppress("UNUSED_PARAMETER") v: View?) {
        ActivityUtils.startActivity(SearchFromCompanyActivity::class.java)
    }

    private fun openSNCodeInput(@Suppress("UNUSED_PARAMETER") v: View?) {
        ActivityUtils.startActivity(SNCodeInputActivity::class.java)
    }

    private fun openSNCodeOutput(@Suppress("UNUSED_PARAMETER") v: View?) {
        ActivityUtils.startActivity(SNCodeOutputActivity::class.java)
    }

    private fun setButtonWidth(buttonWidth: Int) {
        // All four buttons share one plain LayoutParams instance. Assigning it replaces whatever
        // params the layout gave them, so only the width and the wrap-content height remain.
        val layoutParams = ViewGroup.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        inventory_search_tv.layoutParams = layoutParams
        company_search_tv.layoutParams = layoutParams

        sn_code_input_tv.layoutParams = layoutParams
        sn_code_output_tv.layoutParams = layoutParams
    }
}
