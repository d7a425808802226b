/*
 * Shows a paged list of check tasks loaded through CMPresenter, with pull to refresh, load more,
 * and search by task code that is typed or scanned. Refresh, load more and search all return
 * through showTask or onRequestFailed, and the flags isSearching and isRefresh, set before each
 * request, decide how a result is applied. Searching is checked first: one match opens the detail
 * screen at once, several replace the list, and none shows a dialog. The detail screen is opened
 * for a result, and its OK result triggers a refresh.
 */
package com.brilarix.pdascan.module.check;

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
import com.brilarix.pdascan.adapter.CMTaskAdapter;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.check.contract.CMContract;
import com.brilarix.pdascan.module.check.model.bean.CMTaskEntity;
import com.brilarix.pdascan.module.check.presenter.CMPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 盘点任务界面
 */
public class CheckManagerActivity extends BaseBroadcastActivity<CMPresenter> implements CMContract.View, CommonTitleLayout.OnCommonTitleListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.commonTitleLayout)
    CommonTitleLayout commonTitleLayout;
    @BindView(R.id.mRefreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CMTaskAdapter taskAdapter;
    /**
     * True for a refresh and false for a load more; it decides whether a page replaces the list or
     * is appended to it.
     */
    private boolean isRefresh = true;
    /**
     * Set just before a search request and cleared when that request returns, whether it succeeds
     * or fails; while it is true, results skip the paging logic.
     */
    private boolean isSearching = false; // 是否正在搜索
    /**
     * Zero-based page number; incremented on load-more and rolled back when that page comes back
     * empty or fails.
     */
    private int pageIndex = 0;
    /**
     * A non-empty page with fewer than 15 items is taken as the last page; showTask disables load
     * more then.
     */
    private int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_manager;
    }

    @Override
    protected void initView() {
        commonTitleLayout.setEditTextHint(R.string.str_check_taskid_search_hint);
        taskAdapter = new CMTaskAdapter();
        mRecyclerView.setAdapter(taskAdapter);
        // 自动刷新
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        taskAdapter.setOnItemClickListener(this);
        commonTitleLayout.setOnCommonTitleListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshTaskList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                isRefresh = false;
                presenter.loadTasks(pageIndex, pageSize, "");
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonTitleLayout.getEditTextView().requestFocus();
    }

    @Override
    protected void onRetry() {
        refreshTaskList();
    }

    // 加载盘点任务列表
    private void refreshTaskList() {
        // Load more is enabled again because showTask may have disabled it after a short page or a
        // search.
        mRefreshLayout.setEnableLoadMore(true);
        pageIndex = 0;
        isRefresh = true;
        presenter.loadTasks(pageIndex, pageSize, "");
    }

    /**
     * 右侧按钮点击事件
     * 输入盘点任务搜索
     */
    @Override
    public void onRightClick() {
        String taskCode = commonTitleLayout.getEditText().trim();
        if (TextUtils.isEmpty(taskCode)) {
            showWarning("请输入任务编码");
        } else if (isListLoading()) {
            showWarning("正在加载，请稍后");
        } else {
            isSearching = true;
            // A search always asks for page 0 and leaves pageIndex alone, so paging continues from
            // where it was.
            presenter.loadTasks(0, pageSize, taskCode);
        }
    }

    @Override
    public void onSearchTextChanged(String text) {

    }

    @Override
    public void showTask(CMTaskEntity ratBase) {
        List<CMTaskEntity.CMTaskListEntity> datas = ratBase.getList();
        if (datas == null) datas = new ArrayList<>();
        // With pageSize 15, a page of 7 items disables load more; an empty page does not, and the
        // load-more branch below handles it instead.
        if (datas.size() < pageSize && datas.size() > 0) {
            // 加载完全部数据
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (isSearching) {
            isSearching = false;
            // Exactly one match skips the list and opens that task; several matches replace the
            // list with load more disabled, since search results are not paged.
            if (datas.size() == 1) {
                commonTitleLayout.setEditText("");
                openTaskDetail(datas.get(0).getId());
            } else if (datas.size() > 1) {
                taskAdapter.replaceData(datas);
                mRefreshLayout.setEnableLoadMore(false);
                dismissAll();
            } else {
                // 显示空数据
                showConfirmDialog(getString(R.string.str_load_empty), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonTitleLayout.setEditText("");
                        commonTitleLayout.getEditTextView().requestFocus();
                    }
                });
            }
            return;
        }
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            if (datas.size() > 0) {
                taskAdapter.replaceData(datas);
                dismissAll();
            } else {
                showEmptyState();
            }
        } else {
            mRefreshLayout.finishLoadMore();
            // An empty load-more page rolls the index back, for example from 3 to 2, so the next
            // load more asks for page 3 again.
            if (datas.size() == 0) {
                pageIndex--;
                showWarning("没有更多数据了");
            } else {
                taskAdapter.addData(datas);
            }
        }
    }

    // 打开扫码Activity
    @Override
    public void onCenterClick() {
        startActivityForResult(new Intent(this, ScanActivity.class), 1);
    }

    @Override
    public void onRequestFailed() {
        // The search text is cleared on every failure, not only when a search fails.
        commonTitleLayout.setEditText("");
        if (isSearching) {
            isSearching = false;
        } else if (!isRefresh) {
            // Undoes the increment made in onLoadMore so the next load-more asks for the same page.
            pageIndex--;
        }
        // The refresh or load-more indicator is finished according to the last value of isRefresh;
        // a search does not change that flag.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    // 列表项点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CMTaskEntity.CMTaskListEntity task = (CMTaskEntity.CMTaskListEntity) adapter.getItem(position);
        openTaskDetail(task.getId());
    }

    // 列表刷新或加载更多尚未结束
    private boolean isListLoading() {
        // Any refresh state other than None, refreshing or loading, counts as busy.
        return mRefreshLayout.getState() != RefreshState.None;
    }

    private void openTaskDetail(long taskId) {
        Bundle bundle = new Bundle();
        bundle.putLong("taskId", taskId);
        // Request code 10001 is matched in onActivityResult, where an OK result refreshes the
        // list.
        ActivityUtils.startActivityForResult(bundle, this, CheckManagerDetailActivity.class, 10001);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; request code 1 comes from the scan screen started in
        // onCenterClick.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    String barcode = data.getStringExtra("data");
                    commonTitleLayout.setEditText(barcode);
                    commonTitleLayout.getEditTextView().selectAll();
                    // The scanned code stays selected so the next typed or scanned input replaces
                    // it.
                    commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);
                    if (isListLoading()) {
                        showWarning("正在加载，请稍后");
                        return;
                    }
                    // A scanned search also resets pageIndex to 0, which a typed search in
                    // onRightClick does not do.
                    pageIndex = 0;
                    isSearching = true;
                    presenter.loadTasks(pageIndex, pageSize, commonTitleLayout.getEditText());
                }
            } else if (requestCode == 10001) {
                // 刷新盘点任务列表
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }

    @Override
    protected CMPresenter createPresenter() {
        return new CMPresenter();
    }
}
