/*
 * Shows a paged list of receipt orders and lets the user search it by a typed or scanned order
 * code. Refresh starts again at page 0, and load-more asks for the next pageIndex. The flags
 * isRefresh and isSearching tell the presenter callbacks whether a result replaces the list,
 * extends it, or answers a search. Tapping an order, or a search that finds exactly one, opens the
 * order detail screen for result. When that screen returns RESULT_OK, the list is refreshed.
 */
package com.brilarix.pdascan.module.putaway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilarix.baselibs.camera.ScanActivity;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.PAOrderAdapter;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.putaway.contract.PAOrderContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;
import com.brilarix.pdascan.module.putaway.presenter.PAOrderPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上架-收货单
 */
public class PutAwayOrderActivity extends BaseBroadcastActivity<PAOrderPresenter> implements PAOrderContract.View, CommonTitleLayout.OnCommonTitleListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.common_title_view)
    CommonTitleLayout commonTitleLayout;
    @BindView(R.id.rl_info)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_order_list)
    RecyclerView mRecyclerView;

    private PAOrderAdapter adapter;
    /**
     * True means the next list result replaces the adapter's data. False means it is appended as a
     * further page.
     */
    private boolean isRefresh = true;
    /**
     * Both callbacks check this flag before isRefresh, so a search result is never treated as a
     * page.
     */
    private boolean isSearching = false;//是否是搜索收货单
    /**
     * Zero-based, so the first load asks for page 0.
     */
    private int pageIndex = 0;
    /**
     * A page with between 1 and 14 items is taken as the last page.
     */
    private int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_order;
    }

    @Override
    protected void initView() {
        commonTitleLayout.setEditTextHint(R.string.str_putaway_order_search_hint);
        adapter = new PAOrderAdapter();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(this);
        commonTitleLayout.setOnCommonTitleListener(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadOrders();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request. onAsnListFailed and an empty page both undo it.
                pageIndex++;
                isRefresh = false;
                // An empty keyword asks for the unfiltered list.
                presenter.loadAsn(pageIndex, pageSize, "");
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //获取焦点
        commonTitleLayout.getEditTextView().requestFocus();
    }

    @Override
    protected PAOrderPresenter createPresenter() {
        return new PAOrderPresenter();
    }

    @Override
    protected void onRetry() {
        reloadOrders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are handled. A cancelled scan or detail screen
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //扫码搜索
                case 1:
                    if (data != null) {
                        // ScanActivity returns the scanned code in the "data" extra.
                        String result = data.getStringExtra("data");
                        commonTitleLayout.setEditText(result);//设置到搜索框中
                        commonTitleLayout.getEditTextView().selectAll();//全选
                        // Makes the next focus select the whole code, so a new scan or typed entry
                        // replaces it.
                        commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);
                        isSearching = true;
                        // The search always starts at page 0 and leaves pageIndex alone, so the
                        // list paging is not disturbed.
                        presenter.loadAsn(0, pageSize, result);
                    }
                    break;
                //上架单完成，返回
                case 10001:
                    // 10001 is the request code used by openOrderDetail.
                    mRefreshLayout.autoRefresh();
                    break;
            }
        }
    }

    /**
     * 重新加载数据
     */
    private void reloadOrders() {
        // Load-more may have been switched off by a short last page or by a multi-result search,
        // so it is switched back on here.
        mRefreshLayout.setEnableLoadMore(true);
        pageIndex = 0;
        isRefresh = true;
        presenter.loadAsn(0, pageSize, "");
    }

    /**
     * 点击扫码按钮
     */
    @Override
    public void onCenterClick() {
        startActivityForResult(new Intent(this, ScanActivity.class), 1);
    }

    @Override
    public void onSearchTextChanged(String s) {

    }

    /**
     * 点击搜索
     */
    @Override
    public void onRightClick() {
        // An empty search box only shows a warning and sends no request.
        String trim = commonTitleLayout.getEditText().trim();
        if (TextUtils.isEmpty(trim)) {
            showWarning("请输入单据编码");
        } else {
            isSearching = true;
            presenter.loadAsn(0, pageSize, trim);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openOrderDetail((PAAsnEntity.PAAsnListEntity) adapter.getItem(position));
    }

    /**
     * 查询获得结果
     * 跳转到上架单详情页
     */
    private void openOrderDetail(PAAsnEntity.PAAsnListEntity asnEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("asnCode", asnEntity.getAsnCode());
        bundle.putString("moveDocId", asnEntity.getMoveDocId());
        // The detail screen is opened for a result, which onActivityResult handles under 10001.
        ActivityUtils.startActivityForResult(bundle, this, PutAwayOrderDetailActivity.class, 10001);
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    @Override
    public void onAsnListFailed() {
        // The search box is cleared on every failure, even when the failed request was not a
        // search.
        commonTitleLayout.setEditText("");//清除搜索框
        if (isSearching) {
            isSearching = false;
        } else if (!isRefresh) {
            // Undoes the increment made in onLoadMore so the next load-more asks for the same page.
            pageIndex--;
        }
        // After a failed search, isRefresh still holds its last value, and that value decides
        // which indicator is finished.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 显示收货单列表
     */
    @Override
    public void showAsnList(PAAsnEntity pac) {
        List<PAAsnEntity.PAAsnListEntity> orderList = pac.getList();
        // A null list is treated like an empty one.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        // For example, with pageSize 15, a page of 7 disables load-more. A full page of 15 leaves
        // it on. An empty page does not disable it either, because of the size > 0 test.
        if (orderList.size() < pageSize && orderList.size() > 0) {
            //数据数量小于pageSize，说明是最后一页
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (isSearching) {
            isSearching = false;//恢复标记，用于显示搜索结果
            // Exactly one match opens its detail screen straight away and clears the search box.
            if (orderList.size() == 1) {
                PAAsnEntity.PAAsnListEntity paAsnListEntity = orderList.get(0);
                commonTitleLayout.setEditText("");
                openOrderDetail(paAsnListEntity);//跳转到上架单详情页
            } else if (orderList.size() > 1) {
                adapter.replaceData(orderList);
                // Load-more is turned off because the list now holds search results. The next
                // refresh turns it back on.
                mRefreshLayout.setEnableLoadMore(false);
                dismissAll();
            } else {
                showConfirmDialog("未找到该收货单号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonTitleLayout.setEditText("");//清除搜索框文字
                        commonTitleLayout.getEditTextView().requestFocus();//edit获取焦点
                    }
                });
            }
        } else {
            //获取的数据是收货单列表
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                if (orderList.size() > 0) {
                    adapter.replaceData(orderList);
                    dismissAll();
                } else {
                    showEmptyState();
                }
            } else {
                mRefreshLayout.finishLoadMore();
                if (orderList.size() == 0) {
                    // An empty load-more page rolls back the increment. For example, if page 3
                    // comes back empty, pageIndex returns to 2.
                    pageIndex--;
                    showWarning("没有更多数据了");
                } else {
                    adapter.addData(orderList);
                }
            }
        }
    }
}
