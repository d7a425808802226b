/*
 * Shows a paged, searchable list of shipping review tasks and opens the details screen for a
 * chosen one. A search, a camera scan or a return to the screen triggers the refresh layout, whose
 * listeners call loadList. loadList records the page number, the query and whether the request is
 * a refresh. The presenter answers through showShipTaskList or onShipListFailed, and those answers
 * read the same state to decide whether to replace or append rows and whether more pages may load.
 * The per-item choice from the opening dialog is passed to every details screen as the "type"
 * extra.
 */
package com.brilarix.pdascan.module.review

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReviewFromShipAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromShipContract
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo
import com.brilarix.pdascan.module.review.presenter.ReviewFromShipPresenter
import com.hjq.toast.Toaster
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * @desc 发运复核列表页面
 */
class ReviewFromShipActivity : BaseBroadcastActivity<ReviewFromShipPresenter>(),
    ReviewFromShipContract.View {

    override fun getLayoutId(): Int = R.layout.activity_review_from_ship

    /**
     * Zero-based page index; a refresh sets it to 0 and each load-more adds 1 before sending the
     * request.
     */
    private var currentPage = 0
    private val listAdapter by lazy { ReviewFromShipAdapter() }
    /**
     * Set by the opening dialog: the first button sets it to true and the second to false. It
     * stays false until the user chooses.
     */
    private var perItemCheck = false
    /**
     * Records whether the request in flight is a refresh or a load-more, because the presenter
     * callbacks carry no such flag.
     */
    private var isRefreshing: Boolean = true
    /**
     * Search text used by the last refresh, so load-more pages keep the same filter.
     */
    private var lastQuery: String = ""

    override fun createPresenter(): ReviewFromShipPresenter {
        return ReviewFromShipPresenter()
    }

    override fun initView() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout)
            .setEditTextHint(R.string.str_hint_review_ship_search)
        showCustomDialog("是否逐件复核？", false, View.OnClickListener {
            perItemCheck = true
            findViewById<CommonTitleLayout>(R.id.common_title_layout).editTextView.requestFocus()
        }, View.OnClickListener {
            perItemCheck = false
            findViewById<CommonTitleLayout>(R.id.common_title_layout).editTextView.requestFocus()
        })
    }

    override fun initData() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).setOnCommonTitleListener(
            object : CommonTitleLayout.OnCommonTitleListener {
                override fun onSearchTextChanged(input: String) {
                    // 不做处理
                }

                override fun onRightClick() {
                    // An empty search box only shows a toast. Otherwise autoRefresh fires the
                    // refresh listener below, which reads the box text as the query.
                    if (findViewById<CommonTitleLayout>(R.id.common_title_layout).editText.isEmpty()) {
                        Toaster.show(getString(R.string.str_search_no_content))
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                    }
                }

                override fun onCenterClick() {
                    startActivityForResult(Intent(this@ReviewFromShipActivity, ScanActivity::class.java), 1)
                }
            })
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ReviewFromShipActivity)
            adapter = listAdapter
        }
        listAdapter.apply {
            openLoadAnimation()
            isFirstOnly(false)
            setOnItemClickListener { adapter, view, pos ->
                ActivityUtils.startActivity(
                    Intent(this@ReviewFromShipActivity, ReviewFromShipDetailsActivity::class.java).putExtra(
                        "data",
                        listAdapter.getItem(pos)
                    ).putExtra(
                        "type",
                        perItemCheck
                    )
                )
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // finishRefresh and finishLoadMore run right after the request is issued, so the
            // indicators close without waiting for the list.
            setOnRefreshListener { refreshLayout ->
                loadList(true)
                finishRefresh()
            }
            setOnLoadMoreListener { refreshLayout ->
                loadList(false)
                finishLoadMore()
            }
        }

    }

    /**
     * Example: a refresh sends page 0 with the current search text, and two later load-mores send
     * pages 1 and 2 with that same text, even after the box has been cleared. A refresh also turns
     * load-more back on after a short page turned it off.
     */
    private fun loadList(isRefreshing: Boolean) {
        this.isRefreshing = isRefreshing
        if (isRefreshing) {
            currentPage = 0
            lastQuery = findViewById<CommonTitleLayout>(R.id.common_title_layout).editText
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        } else {
            currentPage += 1
        }
        presenter?.loadShipTaskList(
            lastQuery, currentPage, 20
        )
    }

    override fun onShipListFailed() {
        findViewById<CommonTitleLayout>(R.id.common_title_layout).apply {
            editText = ""
        }
        // Undoes the increment from a failed load-more. If page 3 fails, the index drops back to 2
        // and the next load-more asks for 3 again.
        if (!isRefreshing) currentPage--
    }

    override fun showShipTaskList(info: TaskListInfo) {
        if (isRefreshing) {
            // An empty refresh returns early, so the old rows are not replaced and the load-more
            // setting and search text are left unchanged.
            if (info.list.isEmpty()) {
                // 有搜索内容时弹出无数据提示；无搜索内容展示空页面
                if (findViewById<CommonTitleLayout>(R.id.common_title_layout).editText.isNotEmpty()) {
                    showConfirmDialog(getString(R.string.str_load_empty), View.OnClickListener {
                        findViewById<CommonTitleLayout>(R.id.common_title_layout).apply {
                            editText = ""
                            editTextView.requestFocus()
                        }
                    })
                } else {
                    showEmptyState()
                }
                return
            }
            // 有搜索内容且只查到一条时直接跳转到复核详情页面，同时展示列表
            if (findViewById<CommonTitleLayout>(R.id.common_title_layout).editText.isNotEmpty() && info.list.size == 1) {
                ActivityUtils.startActivity(
                    Intent(this, ReviewFromShipDetailsActivity::class.java).putExtra("data", info.list[0]).putExtra("type", perItemCheck)
                )
            }
            listAdapter.replaceData(info.list)
            dismissAll()
        } else {
            listAdapter.addData(info.list)
        }
        // A page shorter than 20 rows means there are no more pages. For example, 13 rows turns
        // load-more off until the next refresh.
        if (info.list.size < 20) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
        // Clearing the box readies it for the next scan, while load-more keeps filtering through
        // lastQuery.
        findViewById<CommonTitleLayout>(R.id.common_title_layout).apply {
            editText = ""
        }
    }

    override fun getStatusTargetView(): View {
        return findViewById<RecyclerView>(R.id.recycler_view)
    }

    override fun onRetry() {
        loadList(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (null == intent) {
                    return
                }
                val resultString = intent.getStringExtra("data")
                when (requestCode) {
                    // The scanned string becomes the fully selected search text, and autoRefresh
                    // then runs the same path as a manual search.
                    1 -> findViewById<CommonTitleLayout>(R.id.common_title_layout).apply {
                        editText = resultString
                        editTextView.selectAll()
                        editTextView.setSelectAllOnFocus(true)
                    }.also {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                    }
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen comes back, for example from the details page. Because the
        // box is cleared after each result, this refresh usually queries with empty text.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }
}
