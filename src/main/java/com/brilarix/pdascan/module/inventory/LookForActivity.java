/*
 * Looks up a goods item or a location from typed or scanned text and returns the chosen id to the
 * calling screen. The caller must pass an int extra "type": 0 shows the goods hint and any other
 * value shows the location hint. Without it, a warning is shown and the screen backs out. A search
 * calls presenter.lookFor with the text and a searchMode derived from type. Tapping a listed
 * result, or a message arriving through showMessage, sets RESULT_OK with "data" and "type" extras
 * and closes the screen.
 */
package com.brilarix.pdascan.module.inventory;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilarix.baselibs.base.BaseMvpActivity;
import com.brilarix.baselibs.camera.ScanActivity;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.StockLookForAdapter;
import com.brilarix.pdascan.module.inventory.contract.LookForContract;
import com.brilarix.pdascan.module.inventory.model.bean.LookForResult;
import com.brilarix.pdascan.module.inventory.presenter.LookForPresenter;

import java.util.List;

/**
 * 功能描述：
 * <p>在本活动中查找商品或者货位
 */
public class LookForActivity extends BaseMvpActivity<LookForPresenter> implements LookForContract.LookForView {
    @BindView(R.id.look_for_title)
    CommonTitleLayout commonTitleLayout;
    @BindView(R.id.look_for_list)
    RecyclerView recyclerView;
    private StockLookForAdapter adapter;
    /**
     * Not assigned anywhere here, so it keeps Java's default 0. As a result, searchMode is 1 when
     * type is 0 and 2 for any other type.
     */
    private int defaultType;
    // 查询的类型
    private int type;
    // 查询方式：type 与 defaultType 相同为 1，否则为 2
    private int searchMode;
    private List<LookForResult> results;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_for;
    }

    @Override
    protected LookForPresenter createPresenter() {
        return new LookForPresenter();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        commonTitleLayout.setCenterIV(R.drawable.ic_delete);
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
            if (type == 0) {
                commonTitleLayout.setEditTextHint(R.string.str_stock_search_goods_hint);
            } else {
                commonTitleLayout.setEditTextHint(R.string.str_stock_search_warehouse_hint);
            }
        } else {
            // onBackPressed does not leave this method, so the list setup below still runs.
            showWarning(getString(R.string.error_data));
            onBackPressed();
        }
        // 初始化列表
        adapter = new StockLookForAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        commonTitleLayout.setOnCommonTitleListener(new CommonTitleLayout.OnCommonTitleListener() {
            @Override
            public void onRightClick() {
                // For example, type 0 equals defaultType 0, so searchMode is 1; type 1 gives
                // searchMode 2.
                if (type == defaultType) {
                    searchMode = 1;
                } else {
                    searchMode = 2;
                }
                presenter.lookFor(commonTitleLayout.getEditText(), searchMode);
            }

            @Override
            public void onCenterClick() {
                startActivityForResult(new Intent(LookForActivity.this, ScanActivity.class), 1);
            }

            @Override
            public void onSearchTextChanged(String s) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored until a non-null result list has arrived. The position
                // indexes the same list the adapter was filled with.
                if (results != null) {
                    // Returns the item id of the tapped row together with the type the screen was
                    // opened with.
                    setResult(RESULT_OK, new Intent().putExtra("data", results.get(position).getItemId()).putExtra("type", type));
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void showResults(List<LookForResult> results) {
        // A null list keeps the previous reference for click lookups, while the adapter is still
        // handed the null.
        if (results != null) {
            this.results = results;
        }
        adapter.replaceData(results);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            String item = data.getStringExtra("data");
            // The scanned text is used without an empty check, and the search runs right away with
            // the same searchMode rule as the right action.
            commonTitleLayout.setEditText(item);
            commonTitleLayout.getEditTextView().selectAll();
            commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);
            if (type == defaultType) {
                searchMode = 1;
            } else {
                searchMode = 2;
            }
            presenter.lookFor(commonTitleLayout.getEditText(), searchMode);
        }
    }

    @Override
    public void showMessage(String msg) {
        // The message text itself is returned as the "data" result with RESULT_OK, and the screen
        // closes.
        setResult(RESULT_OK, new Intent().putExtra("data", msg).putExtra("type", type));
        onBackPressed();
    }
}
