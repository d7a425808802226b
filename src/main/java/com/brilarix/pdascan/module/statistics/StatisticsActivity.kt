/*
 * Hosts the two statistics fragments in a ViewPager with a TabLayout and replays a fragment's
 * chart animation whenever its page is selected. initView builds the title list and the fragment
 * list in matching order and hands them to InventoryFragmentAdapter. It then links the tabs to the
 * pager and registers the page listener that triggers each fragment's animateChart.
 */
package com.brilarix.pdascan.module.statistics

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.InventoryFragmentAdapter
import com.google.android.material.tabs.TabLayout

class StatisticsActivity : BaseActivity() {

    /**
     * Assigned once in initView, before anything reads it.
     */
    private lateinit var adapter: InventoryFragmentAdapter


    override fun getLayoutId(): Int {
        return R.layout.activity_statistics
    }

    override fun initLayout() {
    }

    override fun initData() {
    }

    override fun initView() {
        initToolbar(findViewById(R.id.toolbar), "作业统计")

        // Titles and fragments are paired by index: 0 is the personal page and 1 is the warehouse
        // page. onPageSelected below relies on the same order.
        val mTitleList = ArrayList<String>()
        mTitleList.add("个人")
        mTitleList.add("仓库")
        val mFragmentList = ArrayList<Fragment>()
        val fragment1 = PersonalStatisticsFragment.newInstance()
        mFragmentList.add(fragment1)
        val fragment2 = WarehouseStatisticsFragment.newInstance()
        mFragmentList.add(fragment2)
        // 给ViewPager设置适配器
        adapter = InventoryFragmentAdapter(supportFragmentManager, mFragmentList, mTitleList)
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // 将TabLayout和ViewPager关联起来。
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.view_pager));

        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Positions 0 and 1 map to the two fragment instances created above, and any other
            // position does nothing.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        fragment1.animateChart()
                    }
                    1->{
                        fragment2.animateChart()
                    }
                }
            }

        })
    }
}
