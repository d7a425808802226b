/*
 * Lists replenishment tasks in pages of 20, with pull-to-refresh and load-more, searched by the
 * title bar text, a camera scan or an optional filter popup. A refresh resets the page to 0 and
 * drops the filter; load-more raises the page and queries with the filter keyword if one is set,
 * otherwise with the search text. Tapping a row opens ReplenishmentDetailsActivity with the row
 * and its position, and a search that returns exactly one row opens it directly. When the details
 * screen posts a ReplenishmentMessageEvent, this screen reloads the first page.
 */
package com.brilarix.pdascan.module.replenishmentmanagement;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilarix.baselibs.camera.ScanActivity;
import com.brilarix.baselibs.dialog.FilterPopupDialog;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.ReplenishmentAdapter;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.replenishmentmanagement.contract.ReplenishmentManagementContract;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentMessageEvent;
import com.brilarix.pdascan.module.replenishmentmanagement.presenter.ReplenishManagementPresenter;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 补货管理
 */
public class ReplenishmentManagementActivity extends BaseBroadcastActivity<ReplenishManagementPresenter> implements ReplenishmentManagementContract.ReplenishmentManagementView
        , CommonTitleLayout.OnCommonTitleListener
        , BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.common_title_layout)
    CommonTitleLayout commonTitleLayout;
    @BindView(R.id.top_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Zero-based page sent to the presenter: a refresh uses 0 and each load-more raises it first,
     * giving 1, 2 and so on.
     */
    private int pageIndex;//页码
    private Context context;
    private ReplenishmentAdapter adapter;
    /**
     * Keyword from the filter popup; when null or empty, queries use the search box text instead.
     * refreshList clears it.
     */
    private String filterKeyword;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        context = this;
        commonTitleLayout.setEditTextHint(R.string.str_re_replenishment_search_hint);
        if (AppManager.getInstance().isFilterEnabled()) {
            commonTitleLayout.setShowFilter(true);
            commonTitleLayout.setOnCommonTitleFilterListener(v -> showFilterPopup(v));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReplenishmentAdapter();
        // isFirstOnly(false) replays the item animation every time a row appears, not only the
        // first time.
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        //请求输入焦点
        commonTitleLayout.getEditTextView().requestFocus();
    }

    @Override
    protected ReplenishManagementPresenter createPresenter() {
        return new ReplenishManagementPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replenishment_management;
    }

    /**
     * Opts this screen into EventBus so onMessageEventPosting receives events from the details
     * screen.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View getStatusTargetView() {
        return recyclerView;
    }

    @Override
    protected void initView() {
        // autoRefresh fires the refresh listener, which runs refreshList, so the first page loads
        // on open.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Typing does not query; a search runs only on refresh, the right-hand action or a scan
     * result.
     */
    @Override
    public void onSearchTextChanged(String keyword) {
    }

    @Override
    public void onRightClick() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onCenterClick() {
        // Request code 1 is the one onActivityResult checks for the scanned text.
        startActivityForResult(new Intent(this, ScanActivity.class), 1);
    }

    @Override
    public void showReplenishmentList(List<ReplenishmentList> replenishmentLists, boolean isRefresh) {
        if (isRefresh) {//刷新
            if (replenishmentLists != null && replenishmentLists.size() > 0) {
                adapter.replaceData(replenishmentLists);
                dismissAll();
                // Exactly one hit for a non-empty search clears the box and opens that row
                // directly. Since the box is cleared before it is read into the extra, "search"
                // matters by its presence, and no position is passed, so the details screen uses
                // 0.
                if (replenishmentLists.size() == 1 && !TextUtils.isEmpty(commonTitleLayout.getEditText())) {
                    commonTitleLayout.setEditText("");
                    startActivity(new Intent(context, ReplenishmentDetailsActivity.class)
                            .putExtra("replenishment", adapter.getData().get(0)).putExtra("search", commonTitleLayout.getEditText()));
                }
            } else {//无数据
                // An empty result with no search text shows the empty state; with search text, a
                // dialog asks the user to confirm, then clears the box and refocuses it.
                if (TextUtils.isEmpty(commonTitleLayout.getEditText())) {
                    showEmptyState();
                } else {
                    showConfirmDialog(getString(R.string.str_load_empty), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonTitleLayout.setEditText("");
                            commonTitleLayout.getEditTextView().requestFocus();
                        }
                    });
                }
            }
        } else {//更多
            // An empty further page shows a warning and disables load-more until resetNoMoreData
            // runs on the next refresh or filter.
            if (replenishmentLists != null && replenishmentLists.size() > 0) {
                adapter.addData(replenishmentLists);
                dismissAll();
            } else {
                //没有更多数据
                showWarning(context.getString(R.string.no_more_data));
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    protected void initData() {
        commonTitleLayout.setOnCommonTitleListener(this);
        adapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
                // The refresh animation ends right after the request is issued rather than in
                // showReplenishmentList.
                smartRefreshLayout.finishRefresh();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, once the filter "ABC" is set and page 0 has loaded, load-more sends
                // page 1 with "ABC" even if the search box holds other text.
                String msg = TextUtils.isEmpty(filterKeyword)? commonTitleLayout.getEditText(): filterKeyword;
                // The page is raised before the call and is not rolled back when the page comes
                // back empty.
                presenter.loadReplenishmentList(++pageIndex, 20, msg, false, true, ApiType.API_REPLENISHMENT_LIST.code);
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    private void refreshList() {
        // Any refresh, including pull-down and retry, drops the filter and returns to search box
        // results from page 0.
        filterKeyword = null;
        pageIndex = 0;
        smartRefreshLayout.resetNoMoreData();
        presenter.loadReplenishmentList(pageIndex, 20, commonTitleLayout.getEditText(), true, true, ApiType.API_REPLENISHMENT_LIST.code);
    }

    @Override
    protected void onRetry() {
        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned code replaces the search text and is fully selected, so the next scan or
        // typing overwrites it; the refresh then queries with it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && data != null) {
                String result = data.getStringExtra("data");
                commonTitleLayout.setEditText(result);
                commonTitleLayout.getEditTextView().selectAll();
                commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is passed so the details screen can echo it back in its event.
        ActivityUtils.startActivity(new Intent(context, ReplenishmentDetailsActivity.class)
                .putExtra("replenishment", (ReplenishmentList) (adapter.getData().get(position)))
                .putExtra("position", position));
    }

    private void showFilterPopup(View v) {
        new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(new FilterPopupDialog(this, keyword -> onFilterSelected(keyword))).show();
    }

    /**
     * Reloads from page 0 with the filter keyword; the keyword stays set for load-more until
     * refreshList clears it.
     */
    private void onFilterSelected(String filterKeyword){
        this.filterKeyword = filterKeyword;
        pageIndex = 0;
        smartRefreshLayout.resetNoMoreData();
        presenter.loadReplenishmentList(0, 20, filterKeyword, true, true, ApiType.API_REPLENISHMENT_LIST.code);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * POSTING runs this on the poster's thread, here during the details screen's onDestroy. With a
     * filter set, page 0 is reloaded directly, because autoRefresh goes through refreshList and
     * would drop the filter. The event's position is not read.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPosting(ReplenishmentMessageEvent messageEvent) {//更新列表
        if(TextUtils.isEmpty(filterKeyword)) {
            smartRefreshLayout.autoRefresh();
        }else{
            pageIndex = 0;
            smartRefreshLayout.resetNoMoreData();
            presenter.loadReplenishmentList(0, 20, filterKeyword, true, true, ApiType.API_REPLENISHMENT_LIST.code);
        }
    }
}
