/*
 * Hosts two CompanyItemsFragment tabs, goods (0) and warehouse location (1), in a ViewPager linked
 * to a TabLayout. Search text, whether typed into the title bar or returned by ScanActivity, goes
 * to the fragment of the tab currently shown. initPresenter builds the pager adapter that the
 * title-bar handler and onActivityResult read to find that fragment.
 */
package com.brilarix.pdascan.module.inventory

import android.content.Intent
import androidx.fragment.app.Fragment

import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.InventoryFragmentAdapter

import kotlinx.android.synthetic.main.activity_inventory_search.*

/**
 * Searches company stock by goods or by warehouse location, one tab each.
 */
class SearchFromCompanyActivity : BaseActivity() {

    // Null until initPresenter runs. Other code can read it but cannot replace it.
    var adapter: InventoryFragmentAdapter? = null
        private set

    override fun initView() {
    }

    override fun initData() {
        re_standard_title.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            override fun onRightClick() {
                // The current tab's fragment receives the text. The field is then cleared so the
                // next entry starts empty.
                val fragment = adapter?.getFragment(view_pager.currentItem) as CompanyItemsFragment
                fragment.search(re_standard_title.editText)
                re_standard_title.editText = ""
            }

            override fun onSearchTextChanged(text: String?) {

            }

            override fun onCenterClick() {
                // Request code 1 marks the scan result for onActivityResult.
                startActivityForResult(Intent(this@SearchFromCompanyActivity, ScanActivity::class.java), 1)
            }

        })
        re_standard_title.editTextView.requestFocus()
    }

    override fun initPresenter() {

        val titles = ArrayList<String>()
        titles.add(getString(R.string.str_inventory_goods))
        // Titles are added in the same order as the fragments, so tab 0 is goods and tab 1 is
        // location.
        titles.add(getString(R.string.str_inventory_warehouse_location))

        val fragments = mutableListOf<Fragment>()
        fragments.add(CompanyItemsFragment.newInstance(0))
        fragments.add(CompanyItemsFragment.newInstance(1))

        adapter = InventoryFragmentAdapter(supportFragmentManager, fragments, titles)
        view_pager.adapter = adapter
        tab_layout.setupWithViewPager(view_pager)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inventory_search
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored. Only RESULT_OK with request code 1 is handled.
        data ?: return

        if (resultCode == RESULT_OK) {
            val result = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    // The scanned text passes through the title field, so search reads it the same
                    // way as a typed search. The field is then cleared and focused again for the
                    // next entry.
                    re_standard_title.editText = result
                    val fragment = adapter?.getFragment(view_pager.currentItem) as CompanyItemsFragment
                    fragment.search(re_standard_title.editText)
                    re_standard_title.editText = ""
                    re_standard_title.editTextView.requestFocus()
                }
            }
        }
    }
}
