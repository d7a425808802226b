/*
 * Shows a paged list of company stock rows in one of two modes, goods (0) or warehouse location
 * (1), chosen by the "fragmentType" argument. Pull-to-refresh and load-more both call loadPage,
 * which resets or advances the page and asks the presenter for 20 rows. The presenter answers
 * through showCompanyItems, which fills the mode's header fields and then replaces or appends the
 * rows. isRefreshing holds which kind of request is pending between those two calls. search stores
 * the keyword that every later request sends and starts a fresh load.
 */
package com.brilarix.pdascan.module.inventory

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager

import com.brilarix.baselibs.base.BaseMvpFragment
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.CompanyItemsAdapter
import com.brilarix.pdascan.module.inventory.contract.CompanyItemsContract
import com.brilarix.pdascan.module.inventory.model.bean.CompanyItems
import com.brilarix.pdascan.module.inventory.presenter.CompanyItemsPresenter

import kotlinx.android.synthetic.main.fragment_company_items_header.*
import kotlinx.android.synthetic.main.fragment_stock.*

class CompanyItemsFragment : BaseMvpFragment<CompanyItemsPresenter>(), CompanyItemsContract.View {

    // 0: goods, 1: warehouse location
    private var fragmentType: Int = 0

    // Stays null until search is called; loadPage passes it to the presenter unchanged.
    private var keyword: String? = null

    // Zero-based page index: reset to 0 on refresh and raised by one on each load-more.
    private var page: Int = 0

    private val adapter: CompanyItemsAdapter by lazy { CompanyItemsAdapter() }

    override fun initView() {
        // The spinner is finished right after the request starts, so it does not wait for
        // showCompanyItems to arrive.
        refresh_layout.setOnRefreshListener { _ ->
            loadPage(true)
            refresh_layout.finishRefresh()
        }
        refresh_layout.setOnLoadMoreListener { _ ->
            loadPage(false)
            refresh_layout.finishLoadMore()
        }
    }

    override fun initListeners() {

        adapter.apply {
            openLoadAnimation()
            isFirstOnly(false)
        }

        recycler_view.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CompanyItemsFragment.adapter
        }

        // header
        val headerView = layoutInflater.inflate(R.layout.fragment_company_items_header, null)

        val goodsGroup = headerView.findViewById<View>(R.id.goods_group)
        val locationGroup = headerView.findViewById<View>(R.id.location_group)
        val headerWarehouseLocal = headerView.findViewById<AppCompatTextView>(R.id.header_warehouse_local)
        val secondLineLeftTV = headerView.findViewById<AppCompatTextView>(R.id.second_line_left_tv)
        val secondLineRightTV = headerView.findViewById<AppCompatTextView>(R.id.second_line_right_tv)

        // Missing arguments fall back to 0, the goods mode. A value other than 0 or 1 matches no
        // branch, so the header keeps its visibility as inflated and gets no mode-specific text.
        fragmentType = arguments?.getInt("fragmentType") ?: 0

        when (fragmentType) {
            0 -> {
                goodsGroup.visibility = View.VISIBLE
                locationGroup.visibility = View.GONE
            }

            1 -> {
                goodsGroup.visibility = View.GONE
                locationGroup.visibility = View.VISIBLE
                // Location mode reuses the header label for the goods-count string and moves both
                // second-line texts down by 13dp.
                headerWarehouseLocal.text = getString(R.string.str_inventory_goods_num)
                secondLineLeftTV.setPadding(0, SizeUtils.dp2px(13f), 0, 0)
                secondLineRightTV.setPadding(0, SizeUtils.dp2px(13f), 0, 0)
            }
        }
        // The adapter gets the same mode as the header, so the rows are shown to match it.
        adapter.displayMode = fragmentType
        adapter.addHeaderView(headerView)
    }

    override fun initData() {

    }

    override fun lazyLoad() {
    }

    override fun createPresenter(): CompanyItemsPresenter {
        return CompanyItemsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stock
    }

    // Written by loadPage and read by showCompanyItems to choose between replace and append. It
    // starts as true, so a response that arrives before any loadPage replaces the rows.
    private var isRefreshing = true

    private fun loadPage(isRefresh: Boolean) {
        isRefreshing = isRefresh

        // A refresh turns load-more back on after a short page has turned it off. For example, two
        // load-mores after a refresh send page 2, as loadCompanyItems(type, keyword, 2, 20).
        if (isRefresh) {
            page = 0
            refresh_layout.setEnableLoadMore(true)
        } else {
            page += 1
        }
        // 20 is the page size. It must match the threshold in showCompanyItems.
        presenter.loadCompanyItems(fragmentType, keyword, page, 20)
    }

    override fun showCompanyItems(info: CompanyItems) {
        when (fragmentType) {
            0 -> {
                item_bar_code_tv.text = info.itemBarCode
            }

            1 -> {
                location_code_tv.text = info.locationCode
                location_type_tv.text = info.type
                location_status_tv.text = info.status
            }
        }

        // An empty or null page counts as no rows: a refresh clears the old rows.
        val locations = info.locations.orEmpty()

        if (isRefreshing) {
            adapter.replaceData(locations)
        } else {
            adapter.addData(locations)
        }

        // A page shorter than the page size is treated as the last one. For example, 20 rows keep
        // load-more on, while 7 rows turn it off until the next refresh. If the last page is
        // exactly full, load-more stays on until a later page comes back with 0 rows.
        if (locations.size < 20) {
            refresh_layout.setEnableLoadMore(false)
        }
    }

    companion object {
        /**
         * The mode is stored in the arguments and read back in initListeners.
         */
        fun newInstance(fragmentType: Int): CompanyItemsFragment {
            return CompanyItemsFragment().apply {
                arguments = Bundle().apply {
                    putInt("fragmentType", fragmentType)
                }
            }
        }
    }

    fun search(keyword: String) {
        this.keyword = keyword
        // An empty keyword is still stored but starts no load, so the next pull-to-refresh sends
        // it.
        if (!TextUtils.isEmpty(keyword)) {
            loadPage(true)
        }
    }
}
