/*
 * Shows a paged list of move tasks fetched through the presenter, with pull-to-refresh reloading
 * from page zero and load-more appending the next page of 20. A search typed into the title bar or
 * read from the scanner asks for page zero with that text; one hit opens the detail screen
 * straight away, while several replace the list. The listeners set two shared flags, isRefresh and
 * searching, before each request. showMoveTasks and onMoveTasksError read them to tell which
 * request a response answers. Returning from a detail screen with RESULT_OK reloads the list.
 */
package com.brilarix.pdascan.module.move;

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
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.MoveTaskAdapter;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.move.contract.MoveTaskContract;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskEntity;
import com.brilarix.pdascan.module.move.presenter.MoveTaskPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MoveTaskActivity extends BaseBroadcastActivity<MoveTaskPresenter> implements
        MoveTaskContract.View, CommonTitleLayout.OnCommonTitleListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.common_title_layout)
    CommonTitleLayout commonTitleLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MoveTaskAdapter adapter;
    /**
     * True while the latest paged request is a full reload; showMoveTasks then replaces the list
     * instead of appending, and the flag also picks which spinner to stop.
     */
    private boolean isRefresh = true;
    /**
     * Set just before a search request and cleared by the first response or error, so that
     * response skips the paging logic.
     */
    private boolean searching = false;
    /**
     * Page last requested by reloadData or load-more; searches send page zero without changing it.
     */
    private int pageIndex = 0;
    private int pageSize = 20;


    @Override
    protected void initView() {
        commonTitleLayout.setEditTextHint(R.string.str_move_task_search_hint);

        adapter = new MoveTaskAdapter();
        mRecyclerView.setAdapter(adapter);
        // Starts the first load by triggering the refresh listener, which calls reloadData.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(this);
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
                // The page is advanced before the request; showMoveTasks steps it back when the
                // page comes back empty, and onMoveTasksError steps it back when the load fails.
                pageIndex++;
                isRefresh = false;
                presenter.loadMoveTasks(pageIndex, pageSize, "");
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
    protected int getLayoutId() {
        return R.layout.activity_move_task;
    }

    @Override
    protected void onRetry() {
        reloadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the scanner started by onCenterClick; the scanned code fills
                // the search box and is searched right away.
                case 1:
                    if (data == null) return;
                    String code = data.getStringExtra("data");
                    commonTitleLayout.setEditText(code);
                    commonTitleLayout.getEditTextView().selectAll();
                    commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);
                    searching = true;
                    presenter.loadMoveTasks(0, pageSize, code);
                    break;
                // 10002 is the detail screen started by openMoveDetail; a RESULT_OK from it
                // reloads the list from page zero.
                case 10002:
                    mRefreshLayout.autoRefresh();
                    break;
            }
        }
    }

    @Override
    public void onRightClick() {
        String editText = commonTitleLayout.getEditText().trim();
        // Blank input, including only spaces, warns and sends no request; any other text searches
        // from page zero.
        if (TextUtils.isEmpty(editText)) {
            showWarning("请输入计划号和数量");
            return;
        }
        searching = true;
        presenter.loadMoveTasks(0, pageSize, editText);
    }

    @Override
    public void onCenterClick() {
        startActivityForResult(new Intent(this, ScanActivity.class), 1);
    }

    @Override
    public void onSearchTextChanged(String s) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds only while the adapter is filled with MoveTaskListEntity items, as
        // showMoveTasks does.
        MoveTaskEntity.MoveTaskListEntity item = (MoveTaskEntity.MoveTaskListEntity) adapter.getItem(position);
        openMoveDetail(item.getPlannedMoveNumber());
    }

    @Override
    protected View getStatusTargetView() {
        return mRecyclerView;
    }


    @Override
    protected MoveTaskPresenter createPresenter() {
        return new MoveTaskPresenter();
    }

    @Override
    public void onMoveTasksError() {
        commonTitleLayout.setEditText("");
        // A failed search only clears its flag; isRefresh still holds the last paged request's
        // value, so the spinner stopped below is the one that request used.
        if (searching) {
            searching = false;
        } else if (!isRefresh) {
            // Undoes the increment made in onLoadMore so the next load-more asks for the same page.
            pageIndex--;
        }
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMoveTasks(MoveTaskEntity moveTaskEntity) {
        List<MoveTaskEntity.MoveTaskListEntity> entities = moveTaskEntity.getList();

        if (entities == null) entities = new ArrayList<>();
        // A non-empty page shorter than pageSize is taken as the last one: 12 items with pageSize
        // 20 turn load-more off, while 20 items leave it on. An empty page does not turn it off
        // here; that case is handled further down.
        if (entities.size() < pageSize && entities.size() > 0)
            mRefreshLayout.setEnableLoadMore(false);
        // a search with exactly one hit opens its detail directly
        if (searching) {
            searching = false;
            if (entities.size() == 1) {
                commonTitleLayout.setEditText("");
                openMoveDetail(entities.get(0).getPlannedMoveNumber());
            } else if (entities.size() > 1) {
                adapter.replaceData(entities);
                mRefreshLayout.setEnableLoadMore(false);
                dismissAll();
            } else {
                showConfirmDialog(getString(R.string.str_load_empty), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonTitleLayout.setEditText("");
                        commonTitleLayout.getEditTextView().requestFocus();
                    }
                });
            }
            // Search responses return here without calling finishRefresh or finishLoadMore.
            return;
        }

        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            if (entities.size() > 0) {
                adapter.replaceData(entities);
                dismissAll();
            } else {
                showEmptyState();
            }
        } else {
            mRefreshLayout.finishLoadMore();
            if (entities.size() == 0) {
                // An empty extra page is not counted, so pageIndex goes back to the last page that
                // held data and load-more stays available.
                pageIndex--;
                showWarning("没有更多数据了");
            } else {
                adapter.addData(entities);
            }
        }
    }


    private void openMoveDetail(String plannedMoveNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("plannedMoveNumber", plannedMoveNumber);
        // Both detail screens are started with request code 10002, so either one reloads this list
        // when it returns RESULT_OK.
        if (AppManager.getInstance().isGeneralVersion()) {
            ActivityUtils.startActivityForResult(bundle, this, MoveTaskDetailNewActivity.class, 10002);
        } else {
            ActivityUtils.startActivityForResult(bundle, this, MoveTaskDetailActivity.class, 10002);
        }
    }

    private void reloadData() {
        // Turns load-more back on after a short page or a multi-hit search disabled it, and starts
        // again from page zero.
        mRefreshLayout.setEnableLoadMore(true);
        pageIndex = 0;
        isRefresh = true;
        presenter.loadMoveTasks(pageIndex, pageSize, "");
    }

}
