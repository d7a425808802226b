/*
 * Hosts two stock pages in a tabbed pager, goods at index 0 and locations at index 1, and sends
 * search text to the presenter. A search starts from the title bar's right action, from the Enter
 * key in its edit text, or from a non-empty result returned by ScanActivity under request code 1.
 * The presenter answers through showSearchResult, whose errorType chooses the page that gets the
 * data and is brought forward. After every answer the input is cleared and refocused so the next
 * entry starts empty.
 */
package com.brilarix.pdascan.module.inventory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brilarix.baselibs.camera.ScanActivity;
import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.InventoryFragmentAdapter;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.inventory.contract.InventorySearchContract;
import com.brilarix.pdascan.module.inventory.model.bean.GoodsSupplier;
import com.brilarix.pdascan.module.inventory.presenter.InventorySearchSearchPresenter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * <p>查询商品和货位
 */
public class InventorySearchActivity extends BaseBroadcastActivity<InventorySearchSearchPresenter> implements InventorySearchContract.InventorySearchView {

    private CommonTitleLayout commonTitleLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private Context context;
    private List<String> titles;
    private InventoryFragmentAdapter fragmentAdapter;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        context = InventorySearchActivity.this;
        commonTitleLayout = findViewById(R.id.re_standard_title);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // Titles and fragments are paired by index in the adapter, so the two lists must stay in
        // the same order; showSearchResult relies on goods being page 0 and locations page 1.
        titles = new ArrayList<>();
        titles.add(getString(R.string.str_inventory_goods));
        titles.add(getString(R.string.str_inventory_warehouse_location));
        List<Fragment> fragments = new ArrayList<>();
        // The argument becomes StockFragment's fragmentType: 0 builds the goods header, any other
        // value builds the location header.
        fragments.add(StockFragment.newInstance(0));
        fragments.add(StockFragment.newInstance(1));
        fragmentAdapter = new InventoryFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        // The tab labels come from the adapter's titles, so the tabs follow the page order set
        // above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        commonTitleLayout.setOnCommonTitleListener(new CommonTitleLayout.OnCommonTitleListener() {
            @Override
            public void onRightClick() {
                // Empty text only shows a toast and sends no request.
                if (!TextUtils.isEmpty(commonTitleLayout.getEditText())) {
                    performSearch();
                } else {
                    Toaster.show(R.string.str_search_no_content);
                }
            }


            @Override
            public void onCenterClick() {
                // Request code 1 is the value onActivityResult checks for a returned scan.
                startActivityForResult(new Intent(context, ScanActivity.class), 1);
            }

            @Override
            public void onSearchTextChanged(String s) {

            }
        });
        // The Enter path searches without the empty-text check used by the right action, then
        // hides the soft keyboard.
        commonTitleLayout.getEditTextView().setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent keyEvent) {
                performSearch();
                KeyboardUtils.hideSoftInput(InventorySearchActivity.this);
            }
        });
        commonTitleLayout.getEditTextView().requestFocus();
    }

    /**
     * 执行查询操作
     */
    private void performSearch() {
        // Always asks for page 0 with 20 rows using the current title text.
        presenter.search(0, 20, commonTitleLayout.getEditText(), true);
    }

    @Override
    public <T> void showSearchResult(int errorType, T object, List<GoodsSupplier> suppliers) {
        if (errorType == 1) {
            // If the adapter returns no fragment for the index, the refresh is skipped but the
            // pager still switches to that page.
            StockFragment fragment = (StockFragment) fragmentAdapter.getFragment(0);
            if (fragment != null) {
                fragment.refreshData(errorType, object, null);
            }
            viewPager.setCurrentItem(0);
        } else if (errorType == 2) {
            StockFragment fragment = (StockFragment) fragmentAdapter.getFragment(1);
            if (fragment != null) {
                fragment.refreshData(errorType, object, null);
            }
            viewPager.setCurrentItem(1);
        } else if (errorType == 3) {
            StockFragment fragment = (StockFragment) fragmentAdapter.getFragment(0);
            if (fragment != null) {
                // Only the supplier list is passed here. The fragment then picks a supplier and
                // runs its own goods query.
                fragment.refreshData(errorType, null, suppliers);
            }
            viewPager.setCurrentItem(0);
        }
        // Clearing and refocusing lets the next search start without manual deletion.
        commonTitleLayout.getEditTextView().setText("");
        commonTitleLayout.getEditTextView().requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_search;
    }

    @Override
    protected InventorySearchSearchPresenter createPresenter() {
        return new InventorySearchSearchPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan under request code 1 with a non-null intent is used.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            String item = data.getStringExtra("data");
            if (!TextUtils.isEmpty(item)) {
                commonTitleLayout.setEditText(item);
                // Select-all makes the next typed or scanned text replace this value instead of
                // appending to it.
                commonTitleLayout.getEditTextView().selectAll();
                commonTitleLayout.getEditTextView().setSelectAllOnFocus(true);
                performSearch();
            }
        }
    }
}
