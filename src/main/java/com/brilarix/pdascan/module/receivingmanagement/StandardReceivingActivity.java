/*
 * Lists receiving records in one of three modes picked by the "activityType" extra, with
 * pull-to-refresh, paged load-more, a search box, barcode scanning and an optional button that
 * submits a put-away order. A refresh or load-more calls loadData, which asks
 * StandardReceivingPresenter for a page, and the presenter hands results back through showList,
 * which replaces or appends the adapter's items. On a refresh that returns exactly one item for a
 * non-empty search, outside the detailed mode, showList opens that item's detail screen straight
 * away. initPresenter builds the adapter that initData then wires up, and the shared pageIndex
 * tracks paging across calls.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilarix.baselibs.camera.ScanActivity;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.CommonAdapter;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.common.ManageSnActivity;
import com.brilarix.pdascan.module.receivingmanagement.contract.StandardReceivingContract;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.EventBusMessage;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;
import com.brilarix.pdascan.module.receivingmanagement.presenter.StandardReceivingPresenter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StandardReceivingActivity extends BaseBroadcastActivity<StandardReceivingPresenter> implements StandardReceivingContract.StandardReceivingView, CommonTitleLayout.OnCommonTitleListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.commonTitleLayout)
    CommonTitleLayout commonTitleLayout;
    @BindView(R.id.mRefreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.btnCreate)
    QMUIRoundButton btnCreate;

    private Context context;
    private CommonAdapter<StandardReceiving> adapter;
    /**
     * Mode from the launching intent, compared by equals against the three strings below; it stays
     * null when the extra is missing.
     */
    private String activityType;
    private String standardType = "standard";
    private String containerType = "container";
    private String standardDetailedType = "standardDetailed";

    /**
     * Page last requested: a refresh resets it to 0 and each load-more pre-increments it, so a
     * refresh followed by two load-mores asks for pages 0, 1 and 2.
     */
    private int pageIndex = 0;

    /**
     * The list is the view the base class uses for status displays such as showEmptyState.
     */
    @Override
    protected View getStatusTargetView() {
        return findViewById(R.id.recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_standard_receiving;
    }

    @Override
    protected void initView() {
        // Runs the refresh listener set in initData, so the first page loads as soon as the screen
        // opens.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onRightClick() {
        mRefreshLayout.autoRefresh();
    }


    /**
     * After the put-away order is created, a message is shown and the screen closes.
     */
    @Override
    public void onCreateSuccess() {
        showWarning("创建上架单成功");
        finish();
    }


    @Override
    public void onCenterClick() {
        // Request code 1 is the one onActivityResult checks to accept the scanned barcode.
        startActivityForResult(new Intent(this, ScanActivity.class), 1);
    }

    @Override
    public void onSearchTextChanged(String s) {

    }

    @Override
    public void clearEditText() {
        commonTitleLayout.getEditTextView().setText("");
    }

    @Override
    protected void initData() {
        // The refresh and load-more listeners and the item click listener below all need views and
        // the adapter already set up in initPresenter.
        commonTitleLayout.setOnCommonTitleListener(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
                // The spinner is stopped straight after the request is sent rather than when the
                // result arrives.
                mRefreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(false);
                mRefreshLayout.finishLoadMore();
            }
        });

        adapter.setOnItemClickListener(this);
        btnCreate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The receiving ID is sent as a string; without the extra it becomes "0".
                presenter.submitPutOrder("" + getIntent().getIntExtra("receivingID", 0));
            }
        });
    }

    @Override
    protected StandardReceivingPresenter createPresenter() {
        return new StandardReceivingPresenter();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        Intent intent = getIntent();
        // Without "activityType" the adapter and list are never set up and only an error warning
        // is shown.
        if (intent.hasExtra("activityType")) {
            activityType = intent.getStringExtra("activityType");

            if (activityType.equals(standardType)) {
                // The standard and container modes share the receipt-number hint; only the
                // detailed mode uses a different one.
                commonTitleLayout.setEditTextHint(R.string.str_receipt_number);
            } else if (activityType.equals(containerType)) {
                commonTitleLayout.setEditTextHint(R.string.str_receipt_number);
            } else if (activityType.equals(standardDetailedType)) {
                commonTitleLayout.setEditTextHint(R.string.str_re_hint_detailed_et);
            }

            // The button is only ever made visible here, never hidden, so it keeps its layout
            // visibility unless the caller asks for it.
            if (intent.getBooleanExtra("showCreatePutOrder", false)) {
                btnCreate.setVisibility(View.VISIBLE);
            }

            context = this;
            adapter = new CommonAdapter<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            adapter.openLoadAnimation();
            adapter.isFirstOnly(false);

            commonTitleLayout.getEditTextView().requestFocus();
        } else {
            showWarning(getString(R.string.error_data));
        }
    }

    @Override
    public void showList(List<StandardReceiving> list, boolean isRefresh) {
        // A refresh replaces the whole list, while a load-more (isRefresh false) appends to it.
        if (isRefresh) {
            if (list.size() == 0) {
                // An empty result with no search text means there is simply nothing to list; with
                // search text it means the search matched nothing.
                if (TextUtils.isEmpty(commonTitleLayout.getEditText())) {
                    showEmptyState();
                } else {
                    showConfirmDialog(getString(R.string.str_load_empty), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming clears the search and refocuses the box so a new code can
                            // be typed or scanned.
                            commonTitleLayout.setEditText("");
                            commonTitleLayout.getEditTextView().requestFocus();
                        }
                    });
                }
                // Returning here skips dismissAll.
                return;
            } else {
                adapter.replaceData(list);


                // 搜索结果只有一条时直接进入详情
                if (list.size() == 1 && !activityType.equals(standardDetailedType) && !TextUtils.isEmpty(commonTitleLayout.getEditText())) {
                    if (activityType.equals(standardType)) {
                        Intent intent = new Intent(context, ElectricReceivingDetailsActivity.class);
                        intent.putExtra("activityType", standardType)
                                .putExtra("data", list.get(0))
                                .putExtra("search", commonTitleLayout.getEditText());
                        ActivityUtils.startActivity(intent);
                    } else if (AppManager.getInstance().isGeneralVersion()) {
                        Intent intent = new Intent(context, ReceivingFromContainerActivity.class);
                        intent.putExtra("activityType", containerType)
                                .putExtra("data", list.get(0))
                                .putExtra("search", commonTitleLayout.getEditText());
                        ActivityUtils.startActivity(intent);
                    } else if (AppManager.getInstance().isFurnitureVersion()) {
                        Intent intent = new Intent(context, ReceivingFurnitureFromContainerActivity.class);
                        intent.putExtra("activityType", containerType)
                                .putExtra("data", list.get(0))
                                .putExtra("search", commonTitleLayout.getEditText());
                        ActivityUtils.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ReceivingDetailsActivity.class);
                        intent.putExtra("activityType", containerType)
                                .putExtra(standardType, list.get(0))
                                .putExtra("search", commonTitleLayout.getEditText());
                        ActivityUtils.startActivity(intent);
                    }
                }
            }
            dismissAll();
        } else {
            if (list.size() > 0) {
                adapter.addData(list);
            } else {
                showWarning(context.getString(R.string.no_more_data));
                // Blocks further load-mores until the next refresh calls resetNoMoreData.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
            // Re-enables load-more after finishLoadMoreWithNoMoreData disabled it at the end of a
            // previous list.
            mRefreshLayout.resetNoMoreData();
        }
        if (activityType.equals(standardType)) {
            // 接受标准单
            presenter.loadReceivingList(isRefresh ? pageIndex : ++pageIndex, 20, isRefresh, commonTitleLayout.getEditText(), true, ApiType.API_RECEIVING_STANDARD.code);
        } else if (activityType.equals(containerType)) {
            // 接收标准容器
            presenter.loadReceivingList(isRefresh ? pageIndex : ++pageIndex, 20, isRefresh, commonTitleLayout.getEditText(), true, ApiType.API_RECEIVING_CONTAINER.code);
        } else if (activityType.equals(standardDetailedType)) {
            // 接收标准明细单
            presenter.loadReceivingByItemCode("" + getIntent().getIntExtra("receivingID", 0), isRefresh ? pageIndex : ++pageIndex, 20, isRefresh, commonTitleLayout.getEditText());
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this screen in to receiving the EventBusMessage subscription below.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(EventBusMessage message) {
        // When a receiving is completed on another screen, the search is cleared and the list
        // reloads so that finished records can drop out.
        if (message.isCompletedReceiving) {
            commonTitleLayout.setEditText("");
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onRetry() {
        // Retrying starts the same automatic refresh as the first load.
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //ScanActivity : 返回的Result
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                String barcode = data.getStringExtra("data");
                commonTitleLayout.setEditText(barcode);
                commonTitleLayout.getEditTextView().selectAll();
                // Selecting the whole code lets the next typed or scanned code replace it.
                commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);
                // The refresh searches using the barcode just placed in the search box.
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (activityType.equals(standardType)) {
            // The standard mode passes only the item, with no activityType extra.
            ActivityUtils.startActivity(new Intent(context, ElectricReceivingDetailsActivity.class)
                    .putExtra("data", this.adapter.getItem(position)));
        } else if (activityType.equals(containerType)) {
            if (AppManager.getInstance().isGeneralVersion()) {
                ActivityUtils.startActivity(new Intent(context, ReceivingFromContainerActivity.class)
                        .putExtra("activityType", activityType)
                        .putExtra("data", this.adapter.getItem(position)));
            } else if (AppManager.getInstance().isFurnitureVersion()) {
                ActivityUtils.startActivity(new Intent(context, ReceivingFurnitureFromContainerActivity.class)
                        .putExtra("activityType", activityType)
                        .putExtra("data", this.adapter.getItem(position)));
            } else {
                ActivityUtils.startActivity(new Intent(context, ReceivingDetailsActivity.class)
                        .putExtra("activityType", activityType)
                        .putExtra(standardType, this.adapter.getItem(position)));
            }
        } else if (activityType.equals(standardDetailedType)) {
            // In the detailed mode a tap does nothing unless the app reports the appliance
            // variant, in which case it opens serial number management.
            if (AppManager.getInstance().isApplianceVersion()) {
                Intent intent = new Intent(this, ManageSnActivity.class);
                intent.putExtra("type", 0);
                // The ASN code comes from this screen's own launching intent.
                intent.putExtra("data", getIntent().getStringExtra("asnCode"));
                StandardReceiving standardReceiving = this.adapter.getItem(position);
                // asnDetailId is left out when the adapter returns no item for the position.
                if (standardReceiving != null) {
                    intent.putExtra("asnDetailId", String.valueOf(standardReceiving.getId()));
                }
                startActivity(intent);
            }
        }
    }
}
