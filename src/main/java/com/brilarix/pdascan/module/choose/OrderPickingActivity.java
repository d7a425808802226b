/*
 * Lists pick orders page by page through the presenter and opens the detail screen for a chosen
 * one. Every load goes through loadData, which sets isRefresh and pageIndex (and, on a refresh,
 * searchKey) before the presenter call. showOrderPickingList and onListLoadFailed then read
 * isRefresh to decide whether the answer replaces or extends the list, and whether the page step
 * is undone. Refreshes are started through autoRefresh from onResume, onRetry, the title's right
 * button and a camera scan result, so the refresh listener is the single place new searches begin.
 */
package com.brilarix.pdascan.module.choose;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.brilarix.baselibs.camera.ScanActivity;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.OrderPickingAdapter;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.choose.contract.OrderPickingContract;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;
import com.brilarix.pdascan.module.choose.presenter.OrderPickingPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 按单拣货列表: pick orders searched by number and paged 20 at a time; a row, or a search with a
 * single hit, opens OPDetailActivity for that order.
 */
public class OrderPickingActivity extends BaseBroadcastActivity<OrderPickingPresenter> implements OrderPickingContract.View, CommonTitleLayout.OnCommonTitleListener {

    /**
     * These ButterKnife-bound views are used in initPresenter, so binding must have happened
     * before it runs.
     */
    @BindView(R.id.commonTitleLayout)
    CommonTitleLayout commonTitleLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Also the last-page threshold: an answer with fewer rows than this turns load-more off.
     */
    private static final int PAGE_SIZE = 20;

    private final OrderPickingAdapter adapter = new OrderPickingAdapter();

    /**
     * Page counter: a refresh resets it to 0, each load-more asks for the next page.
     */
    private int pageIndex = 0;

    /**
     * Tells the response and failure callbacks whether the request that is answering replaced the
     * list or asked for a further page.
     */
    private boolean isRefresh = true;

    /**
     * Search text of the last refresh, reused when loading further pages.
     */
    private String searchKey = "";

    @Override
    protected OrderPickingPresenter createPresenter() {
        return new OrderPickingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_picking_list;
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        commonTitleLayout.setEditTextHint(R.string.str_check_taskid_search_hint);
        commonTitleLayout.getEditTextView().requestFocus();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation();
        // With isFirstOnly(false), the load animation plays each time a row is bound, not only on
        // its first appearance.
        adapter.isFirstOnly(false);
    }

    @Override
    protected void initData() {
        commonTitleLayout.setOnCommonTitleListener(this);
        adapter.setOnItemClickListener((a, view, position) -> openDetail(adapter.getItem(position)));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // finishRefresh is called right after the request is sent, not when it answers, so the
            // spinner stops before the list arrives; the same holds for finishLoadMore below.
            loadData(true);
            mRefreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
            mRefreshLayout.finishLoadMore();
        });
    }

    /**
     * Each return to the list reloads it, so finished orders leave it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRefreshLayout.autoRefresh();
    }

    private void loadData(boolean refresh) {
        isRefresh = refresh;
        if (refresh) {
            // A refresh starts again from page 0 with the current search text and turns load-more
            // back on, because a short page earlier may have disabled it.
            pageIndex = 0;
            searchKey = commonTitleLayout.getEditText();
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            // Load-more keeps the search text of the last refresh even if the box was edited
            // since; for example, after pages 0 and 1 the next call asks for page 2.
            pageIndex++;
        }
        presenter.loadOrderPickingList(pageIndex, PAGE_SIZE, searchKey);
    }

    @Override
    public void showOrderPickingList(OrderPickingEntity entity) {
        List<OrderPickingEntity.OPListEntity> list = entity.getList();
        if (isRefresh) {
            // An empty first page: with no search text the empty state shows; with search text a
            // dialog reports nothing found and clears the box when confirmed. Returning here skips
            // the last-page check, so load-more stays enabled.
            if (list == null || list.isEmpty()) {
                if (TextUtils.isEmpty(commonTitleLayout.getEditText())) {
                    showEmptyState();
                } else {
                    showConfirmDialog(getString(R.string.str_load_empty), v -> {
                        commonTitleLayout.setEditText("");
                        commonTitleLayout.getEditTextView().requestFocus();
                    });
                }
                return;
            }
            adapter.replaceData(list);
            dismissAll();
            // 搜索结果只有一条时直接进入详情
            if (list.size() == 1 && !TextUtils.isEmpty(commonTitleLayout.getEditText())) {
                openDetail(list.get(0));
            }
        } else if (list != null) {
            adapter.addData(list);
        }
        // A missing or short page, for example 13 rows against PAGE_SIZE 20, means there are no
        // more pages, so load-more is off until the next refresh. A page of exactly 20 leaves it
        // on, and an empty following page then turns it off.
        if (list == null || list.size() < PAGE_SIZE) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        // The box is cleared after every non-empty refresh and every load-more answer; searchKey
        // keeps the text for later pages.
        commonTitleLayout.setEditText("");
    }

    @Override
    public void onListLoadFailed() {
        // A failed load leaves the search text so the user can retry it, and a failed page is
        // asked for again by the next load-more.
        commonTitleLayout.getEditTextView().selectAll();
        if (!isRefresh) pageIndex--;
    }

    private void openDetail(OrderPickingEntity.OPListEntity item) {
        Intent intent = new Intent(this, OPDetailActivity.class);
        // The cast makes this a long extra, so the detail screen has to read it as a long.
        intent.putExtra("movdocId", (long) item.getMovedocId());
        intent.putExtra("movdocCode", item.getMovedocCode());
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onRetry() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRightClick() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onCenterClick() {
        // Opens the camera scanner with request code 1; its result is handled in onActivityResult.
        startActivityForResult(new Intent(this, ScanActivity.class), 1);
    }

    @Override
    public void onSearchTextChanged(String s) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned code replaces the search text, is selected, and starts a refresh that searches
        // for it; a single hit then opens its detail directly.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            commonTitleLayout.setEditText(data.getStringExtra("data"));
            commonTitleLayout.getEditTextView().selectAll();
            commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);
            mRefreshLayout.autoRefresh();
        }
    }
}
