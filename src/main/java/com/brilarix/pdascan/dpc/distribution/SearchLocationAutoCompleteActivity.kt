/*
 * Lets the user pick a warehouse location by typing a search in the title bar or by scanning a
 * code, and returns the chosen location to the caller as the "data" extra. Typing,
 * pull-to-refresh, retry and a scan result all restart at the first page through requestLoad,
 * while load-more advances the page counter. The presenter answers through showLocations, which
 * reads the isRefreshing flag set by the last request to decide whether to replace or append.
 */
package com.brilarix.pdascan.dpc.distribution

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.SearchLocationAutoCompleteAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dpc.distribution.contract.SearchLocationAutoCompleteContract
import com.brilarix.pdascan.dpc.distribution.model.bean.LocationBean
import com.brilarix.pdascan.dpc.distribution.presenter.SearchLocationAutoCompletePresenter
import com.brilarix.pdascan.module.review.model.bean.TaskList
import kotlinx.android.synthetic.main.activity_review_from_ship.*

class SearchLocationAutoCompleteActivity :
    BaseBroadcastActivity<SearchLocationAutoCompletePresenter>(), SearchLocationAutoCompleteContract.View {

    // Sent as start; reset to 0 on every refresh and raised by one per load-more, so after two
    // load-mores it is 2.
    private var pageIndex = 0
    private val adapterLazy: Lazy<SearchLocationAutoCompleteAdapter> = lazy {
        SearchLocationAutoCompleteAdapter()
    }
    // Set by each requestLoad and read in showLocations, so a result is handled in the mode of the
    // latest request.
    private var isRefreshing = true

    override fun getLayoutId(): Int {
        return R.layout.activity_review_from_ship
    }

    override fun initData() {
        common_title_layout.addSearchTextWatcher()
        common_title_layout.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            override fun onSearchTextChanged(text: String?) {
                requestLoad(true)
            }

            override fun onCenterClick() {
                startActivityForResult(Intent(this@SearchLocationAutoCompleteActivity, ScanActivity::class.java), 1)
            }

            override fun onRightClick() {
            }
        })
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        adapter.apply {
            openLoadAnimation()
            isFirstOnly(false)
            setOnItemClickListener { adapter, view, position ->
                val intent = Intent()
                val item = getItem(position)
                // The tapped row's location goes back under "data"; if getItem returns null, the
                // extra is null but the result is still RESULT_OK.
                setResult(Activity.RESULT_OK, intent.putExtra("data", item?.location))
                finish()
            }
        }
        refresh_layout.apply {
            setOnRefreshListener {
                requestLoad(true)
                // The indicator closes as soon as the request is sent, not when results arrive.
                finishRefresh()
            }
            setOnLoadMoreListener {
                requestLoad(false)
                finishLoadMore()
            }
            autoRefresh()
        }
    }

    override fun initView() {

    }

    private val adapter: SearchLocationAutoCompleteAdapter by adapterLazy

    override fun onRetry() {
        requestLoad(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val string = data.getStringExtra("data")
            when (requestCode) {
                1 -> {
                    common_title_layout.setEditText(string)
                    // Selecting the scanned text lets the next keystroke or scan replace it
                    // instead of appending.
                    common_title_layout.getEditTextView().selectAll()
                    common_title_layout.getEditTextView().setSelectAllOnFocus(true)
                    // Goes through the refresh listener, so the list restarts at page 0 with the
                    // scanned text.
                    refresh_layout.autoRefresh()
                }
            }
        }
    }

    private fun requestLoad(refresh: Boolean) {
        isRefreshing = refresh
        if (refresh) {
            pageIndex = 0
            // Turns paging back on after showLocations turned it off for a short page.
            refresh_layout.setEnableLoadMore(true)
        } else {
            pageIndex++
        }
        presenter.searchLocations(common_title_layout.getEditText(), pageIndex, 20)
    }

    override fun getStatusTargetView(): View = recycler_view

    override fun createPresenter(): SearchLocationAutoCompletePresenter = SearchLocationAutoCompletePresenter()

    // Example: a refresh returning 20 rows replaces the list and keeps load-more on; a load-more
    // returning 7 appends them and turns it off. An empty refresh shows the empty state and
    // returns before the size check.
    override fun showLocations(info: TaskList<LocationBean>) {
        if (isRefreshing) {
            if (info.list.isEmpty()) {
                showEmptyState()
                return
            } else {
                adapter.replaceData(info.list)
                dismissAll()
            }
        } else {
            adapter.addData(info.list)
        }
        // 返回不足一页（20 条）
        if (info.list.size < 20) {
            refresh_layout.setEnableLoadMore(false)
        }
    }
}
