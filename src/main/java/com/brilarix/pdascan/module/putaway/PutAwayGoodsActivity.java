/*
 * Lists receiving orders page by page and opens an order's detail screen. Three fields describe
 * the request in progress: isRefresh separates a first-page reload from a load-more, isSearching
 * marks a keyword search that was typed or returned by ScanActivity, and pageIndex holds the last
 * page asked for. The presenter answers through showAsnList or onAsnListFailed, which read these
 * flags to decide whether to replace the list, append to it, open a detail screen directly or show
 * the empty state. Returning OK from the detail screen starts a refresh.
 */
package com.brilarix.pdascan.module.putaway;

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
import com.brilarix.pdascan.adapter.PAGoodsAdapter;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.putaway.contract.PAOrderContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;
import com.brilarix.pdascan.module.putaway.presenter.PAOrderPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PutAwayGoodsActivity extends BaseBroadcastActivity<PAOrderPresenter> implements PAOrderContract.View, CommonTitleLayout.OnCommonTitleListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.common_title_layout)
    CommonTitleLayout commonTitleLayout;
    @BindView(R.id.smartRefreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private PAGoodsAdapter goodsAdapter;
    /**
     * True after reloadData and false after onLoadMore; a search leaves it unchanged.
     */
    private boolean isRefresh = true;
    /**
     * Set by onRightClick and by a scan result, and cleared by whichever callback answers the
     * search.
     */
    private boolean isSearching = false;

    /*** 页码*/
    private int pageIndex = 0;

    /*** 每页条数*/
    private int pageSize = 15;

    @Override
    public void onRightClick() {

        // A search asks for page 0 with the trimmed keyword but does not reset pageIndex or
        // isRefresh.
        String keyword = commonTitleLayout.getEditText().trim();
        if (TextUtils.isEmpty(keyword)) {
            showWarning("请输入单据编码");
            return;
        }

        isSearching = true;
        presenter.loadAsn(0, pageSize, keyword);
    }

    @Override
    public void onAsnListFailed() {

        // Every failure empties the search box, whatever kind of request failed.
        commonTitleLayout.setEditText("");
        // A failed search leaves paging as it was, while a failed load-more steps back a page; for
        // example, page 3 failing returns pageIndex to 2.
        if (isSearching) {
            isSearching = false;
        } else if (!isRefresh) {
            // Undoes the increment made in onLoadMore so the next load-more asks for the same page.
            pageIndex--;
        }

        // Stops whichever indicator is showing; after a failed search the choice depends on
        // isRefresh as the last reload or load-more left it.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCenterClick() {
        // Request code 1 is handled in onActivityResult, where the scanned text becomes a search
        // keyword.
        startActivityForResult(new Intent(PutAwayGoodsActivity.this, ScanActivity.class), 1);
    }

    @Override
    public void showAsnList(PAAsnEntity asnEntity) {

        List<PAAsnEntity.PAAsnListEntity> list = asnEntity.getList();
        // A null list is treated as empty so that the size checks below still work.
        if (list == null) {
            list = new ArrayList<>();
        }

        // A short, non-empty page, for example 7 items with pageSize 15, counts as the last page
        // and turns load-more off; an empty page does not, and this check runs for searches too.
        if (list.size() < pageSize && list.size() > 0) {
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (isSearching) {

            isSearching = false;
            if (list.size() == 1) {
                //搜索结果只为1，直接进入详情页
                PAAsnEntity.PAAsnListEntity asnEntityBean = list.get(0);
                commonTitleLayout.setEditText("");
                openAsnDetail(asnEntityBean.getAsnCode());

            } else if (list.size() > 1) {

                // Several hits replace the list and turn paging off, because load-more would fetch
                // pages without the keyword.
                goodsAdapter.replaceData(list);
                mRefreshLayout.setEnableLoadMore(false);
                dismissAll();

            } else {
                //未找到该收货单号

                showConfirmDialog("未找到该收货单号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonTitleLayout.setEditText("");
                        commonTitleLayout.getEditTextView().requestFocus();
                    }
                });
            }

            // Search results return here, so the refresh and load-more indicators are not finished
            // by this path.
            return;
        }


        if (isRefresh) {

            mRefreshLayout.finishRefresh();
            if (list.size() > 0) {
                goodsAdapter.replaceData(list);
                dismissAll();
            } else {
                showEmptyState();
            }

        } else {
            mRefreshLayout.finishLoadMore();
            if (list.size() == 0) {
                // An empty load-more page steps pageIndex back so the same page is asked for next
                // time.
                pageIndex--;
                showWarning("没有更多数据了");
            } else {
                goodsAdapter.addData(list);
            }
        }


    }

    @Override
    protected void initView() {
        commonTitleLayout.setEditTextHint(R.string.str_putaway_order_search_hint);
        goodsAdapter = new PAGoodsAdapter();
        mRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initData() {

        goodsAdapter.setOnItemClickListener(this);
        commonTitleLayout.setOnCommonTitleListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                reloadData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; an empty result or a failure
                // lowers it again.
                pageIndex++;
                isRefresh = false;

                presenter.loadAsn(pageIndex, pageSize, "");
            }
        });

        // Starts the first load through the refresh listener, which calls reloadData.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Focuses the search box so that a typed or scanned order code goes there.
        commonTitleLayout.getEditTextView().requestFocus();
    }

    private void reloadData() {
        // Turns load-more back on after a short page or a multi-hit search turned it off, then
        // starts again from page 0.
        mRefreshLayout.setEnableLoadMore(true);
        pageIndex = 0;
        isRefresh = true;
        presenter.loadAsn(0, pageSize, "");
    }

    @Override
    protected void onRetry() {
        reloadData();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (null != data) {

                        final String result = data.getStringExtra("data");
                        // The scanned text is shown selected, so the next typing or scan replaces
                        // it, and it is searched at once as page 0.
                        commonTitleLayout.setEditText(result);
                        commonTitleLayout.getEditTextView().selectAll();
                        commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);

                        isSearching = true;

                        presenter.loadAsn(0, pageSize, result);
                    }
                }
                break;

            // 10002 is the request code that openAsnDetail uses for the detail screen.
            case 10002:
                if (resultCode == RESULT_OK) {

                    mRefreshLayout.autoRefresh();
                }
                break;

        }
    }

    /**
     * 打开收货单详情页面
     *
     * @param asnCode 收货单编码
     */
    private void openAsnDetail(String asnCode) {

        Bundle bundle = new Bundle();
        // The detail screen receives the order code under the key "asnCode".
        bundle.putString("asnCode", asnCode);
        ActivityUtils.startActivityForResult(bundle, this, PutAwayGoodsDetailActivity.class, 10002);
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The adapter's items are PAAsnListEntity objects, so the cast relies on PAGoodsAdapter
        // holding that type.
        PAAsnEntity.PAAsnListEntity asnEntityBean = (PAAsnEntity.PAAsnListEntity) adapter.getItem(position);
        openAsnDetail(asnEntityBean.getAsnCode());
    }

    @Override
    protected PAOrderPresenter createPresenter() {

        return new PAOrderPresenter();
    }

    /**
     * Typing in the search box does not filter anything; a search starts only from the right-hand
     * title action or a scan.
     */
    @Override
    public void onSearchTextChanged(String text) {

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_putaway_goods;
    }
}
