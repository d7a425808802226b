/*
 * Shows the user's claimed wave-picking tasks as a paged list of 20 rows per page, backed by a
 * pull-to-refresh layout. Every request goes through loadData, which sets the page index and the
 * refreshing flag and then asks the presenter for a page. Results come back through
 * showWavePickingList, which reads that flag to replace or append rows. Tapping a row opens its
 * details screen. A child click asks the presenter to cancel the claim, and removeItem drops that
 * row.
 */
package com.brilarix.pdascan.module.choose

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.MyWavePickerListNewAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.MyWavePickerListNewContract
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import com.brilarix.pdascan.module.choose.presenter.MyWavePickerListNewPresenter
import kotlinx.android.synthetic.main.activity_my_wave_picking_list.*

class MyWavePickerListNewActivity : BaseBroadcastActivity<MyWavePickerListNewPresenter>(), MyWavePickerListNewContract.View {
    // Zero-based page number. A refresh resets it to 0 and each load-more adds one, so a refresh
    // followed by two load-mores requests page 2.
    private var pageIndex = 0
    // Set by loadData before each request, so it always describes the latest request whose results
    // showWavePickingList receives.
    private var refreshing: Boolean = true
    private val adapter: MyWavePickerListNewAdapter by lazy { MyWavePickerListNewAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_wave_picking_list
    }

    override fun createPresenter(): MyWavePickerListNewPresenter {
        return MyWavePickerListNewPresenter()
    }

    override fun getStatusTargetView(): View {
        return recyclerView
    }

    override fun initView() {
        setupToolbarWithBack(toolbar, "我的任务")
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        adapter.run {
            openLoadAnimation()
            isFirstOnly(false)
            claimed = false
            // The whole entity for the tapped position goes to the details screen as the "data"
            // extra.
            setOnItemClickListener { _, _, position ->
                ActivityUtils.startActivity(
                    Intent(
                        this@MyWavePickerListNewActivity,
                        WavePickingDetailsNewActivity::class.java
                    )
                        .putExtra("data", data[position] as WavePickingListItemEntity)
                )
            }
            // The position is passed along with the id so that removeItem can later drop the same
            // row. A missing item sends an empty id.
            setOnItemChildClickListener { _, _, position ->
                presenter.cancelClaim(
                    getItem(position)?.waveDocId ?: "", position
                )
            }
        }

        refreshLayout.apply {
            // The spinner is finished as soon as the request is started, not when data arrives.
            setOnRefreshListener {
                loadData(true)
                finishRefresh()
            }
            setOnLoadMoreListener {
                loadData(false)
                finishLoadMore()
            }
        }
    }

    // An empty page shows the empty state only on refresh. On load-more it just appends nothing.
    override fun showWavePickingList(data: List<WavePickingListItemEntity>) {
        if (refreshing) {
            if (data.isEmpty()) showEmptyState()
            else {
                adapter.replaceData(data)
                dismissAll()
            }
        } else adapter.addData(data)
        // a page shorter than the page size means there is nothing more to load
        if (data.size < 20) refreshLayout.setEnableLoadMore(false)
    }

    // The list is reloaded every time the screen comes back into view, for example on returning
    // from the details screen.
    override fun onResume() {
        super.onResume()
        refreshLayout.autoRefresh()
    }

    // Once the last row is removed, the empty state is shown instead of a blank list.
    override fun removeItem(position: Int) {
        adapter.remove(position)
        if (adapter.data.isEmpty()) showEmptyState()
    }

    override fun onRetry() {
        refreshLayout.autoRefresh()
    }

    // A refresh turns load-more back on, because showWavePickingList turns it off after any page
    // shorter than 20.
    private fun loadData(refresh: Boolean) {
        refreshing = refresh
        if (refresh) {
            pageIndex = 0
            refreshLayout.setEnableLoadMore(true)
        } else pageIndex++
        presenter.loadWavePickingList(pageIndex, 20)
    }
}
