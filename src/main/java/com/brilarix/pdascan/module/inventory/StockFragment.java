/*
 * Shows stock for a single goods item or location, selected by the "fragmentType" argument (0
 * goods, any other value location), as a list under a details header. The host pushes results in
 * through refreshData. Goods details store the item id in selectedSupplier, location details store
 * warehouseCode, and a supplier list goes through selectSupplier, which queries goods for the
 * chosen supplier. Those stored keys drive pull-to-refresh (page 0) and load-more (next page)
 * calls to StockPresenter. Its answers return through showGoods or showWarehouse, where the
 * refresh flag decides between replacing and appending rows and which indicator to close.
 * initListeners creates the adapter and header views that these methods write to.
 */
package com.brilarix.pdascan.module.inventory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brilarix.baselibs.base.BaseMvpFragment;
import com.brilarix.baselibs.utils.SizeUtils;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.StockAdapter;
import com.brilarix.pdascan.module.inventory.contract.StockContract;
import com.brilarix.pdascan.module.inventory.model.bean.GoodDetails;
import com.brilarix.pdascan.module.inventory.model.bean.GoodsSupplier;
import com.brilarix.pdascan.module.inventory.model.bean.WarehouseDetails;
import com.brilarix.pdascan.module.inventory.presenter.StockPresenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * <p>库存查询界面
 */
public class StockFragment extends BaseMvpFragment<StockPresenter> implements StockContract.StockGoodsView {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private StockAdapter adapter;
    /**
     * Only its item id is used, as the key for goods queries. It is reset on every refreshData.
     */
    private GoodsSupplier selectedSupplier;

    /**
     * Read from the arguments in initListeners. 0 means goods mode, any other value means location
     * mode.
     */
    private int fragmentType;
    /**
     * 货柜编号
     */
    private String warehouseCode;
    /**
     * refreshData and onRefresh reset this to 0, and load-more pre-increments it. Example: refresh
     * asks for page 0, then successive load-mores ask for pages 1, 2 and so on.
     */
    private int pageNum = 1;

    private AppCompatTextView goodsNameView; //商品名称
    private AppCompatTextView goodsCodeView; //商品编码
    private AppCompatTextView snView; //是否序列号
    private AppCompatTextView barcodeView; //商品条码
    private AppCompatTextView lotRuleView; //商品批次
    private Group headerGroup;
    private AppCompatTextView locationView; //库位
    private AppCompatTextView warehouseTypeView; //仓库类型
    private AppCompatTextView statusView; //仓库状态
    private AppCompatTextView quantityView; //库存数量

    /**
     * Clears the five shared header texts and all rows, then warns that there is no data. It is
     * used when a supplier list is null or empty.
     */
    private void showEmpty() {
        goodsNameView.setText("");
        barcodeView.setText("");
        goodsCodeView.setText("");
        lotRuleView.setText("");
        snView.setText("");
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        showWarning(getString(R.string.no_data));
    }

    /**
     * The type travels in the fragment's arguments so that initListeners can read it.
     */
    public static StockFragment newInstance(int type) {
        StockFragment fragment = new StockFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock;
    }

    @Override
    protected StockPresenter createPresenter() {
        return new StockPresenter();
    }

    /**
     * errorType 1 expects a GoodDetails and 2 expects a WarehouseDetails; any other object type
     * fails the cast. The supplier and page are reset first so that no earlier key or page leaks
     * into the new result.
     */
    public <T> void refreshData(int errorType, T object, List<GoodsSupplier> suppliers) {
        selectedSupplier = null;
        pageNum = 0;
        if (errorType == 1) {
            GoodDetails goodDetails = (GoodDetails) object;
            // With refresh true, the rows are replaced and the refresh indicator is closed.
            showGoods(goodDetails, true);
            // 将这个作为供应商然后传递
            selectedSupplier = new GoodsSupplier();
            selectedSupplier.setItemId(goodDetails.getId());
        } else if (errorType == 2) {
            WarehouseDetails warehouseDetails = (WarehouseDetails) object;
            // Stored before display so that later refresh and load-more calls query this location.
            warehouseCode = warehouseDetails.getCode();
            showWarehouse(warehouseDetails, true);
        } else if (errorType == 3) {
            selectSupplier(suppliers);
        }
    }

    /**
     * 选择供应商
     */
    public void selectSupplier(List<GoodsSupplier> suppliers) {
        // More than one supplier opens a chooser, exactly one is queried directly, and null or
        // none shows the empty state.
        if (suppliers != null && suppliers.size() > 1) {
            List<String> items = new ArrayList<>();
            // The labels are built in list order, so the index chosen in the popup maps straight
            // back into suppliers.
            for (GoodsSupplier supplier : suppliers) {
                items.add(supplier.getCompanyName());
            }
            String[] temp = new String[items.size()];
            items.toArray(temp);
            new XPopup.Builder(getActivity()).asCenterList("请选择供应商", temp, new OnSelectListener() {
                @Override
                public void onSelect(int i, String s) {
                    selectedSupplier = suppliers.get(i);
                    // pageNum is 0 here after refreshData, so the first page is requested with
                    // refresh true.
                    presenter.queryGoods(pageNum, 20, suppliers.get(i).getItemId(), true);
                }
            }).show();
        } else if (suppliers != null && suppliers.size() == 1) {
            selectedSupplier = suppliers.get(0);
            presenter.queryGoods(pageNum, 20, suppliers.get(0).getItemId(), true);
        } else if (suppliers == null || suppliers.size() == 0) {
            showEmpty();
        }
    }

    @Override
    protected void initListeners() {
        // Without arguments, no adapter or header is built and only a warning is shown.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt("fragmentType", 0);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new StockAdapter();
            adapter.openLoadAnimation();
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);
            // The header is inflated without a parent and attached as the adapter's header at the
            // end of this block.
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods_header, null);
            barcodeView = root.findViewById(R.id.tv_goods_barcode);
            goodsCodeView = root.findViewById(R.id.tv_goods_code);
            lotRuleView = root.findViewById(R.id.tv_goods_rule);
            goodsNameView = root.findViewById(R.id.tv_goods_name);
            snView = root.findViewById(R.id.tv_sn);
            headerGroup = root.findViewById(R.id.group_has_sn);
            locationView = root.findViewById(R.id.tv_location);
            warehouseTypeView = root.findViewById(R.id.tv_warehouse_type);
            statusView = root.findViewById(R.id.tv_warehouse_status);
            quantityView = root.findViewById(R.id.tv_goods_quantity);
            // Goods mode shows the group. Location mode hides it and relabels four header captions
            // with location wording plus 13dp of top padding on two of them.
            if(fragmentType == 0) {
                headerGroup.setVisibility(View.VISIBLE);
            } else {
                // 如果是货位，需要重新设置头部一些东西
                headerGroup.setVisibility(View.GONE);
                locationView.setText(getString(R.string.str_inventory_warehouse_location));
                warehouseTypeView.setText(getString(R.string.str_stock_warehouse_type));
                statusView.setText(getString(R.string.str_stock_status));
                quantityView.setText(getString(R.string.str_inventory_goods_num));
                locationView.setPadding(0, SizeUtils.dp2px(13.0F), 0, 0);
                warehouseTypeView.setPadding(0, SizeUtils.dp2px(13.0F), 0, 0);
            }
            adapter.addHeaderView(root);
        } else {
            showWarning(getString(R.string.error_data));
        }
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0. With no stored key, it just closes the indicator
                // so it does not spin.
                pageNum = 0;
                if (fragmentType == 0) {
                    if (selectedSupplier != null) {
                        presenter.queryGoods(pageNum, 20, selectedSupplier.getItemId(), true);
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    if (!TextUtils.isEmpty(warehouseCode)) {
                        presenter.queryWarehouse(pageNum, 20, warehouseCode, true);
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                }
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (fragmentType == 0) {
                    if (selectedSupplier != null) {
                        // The page advances before the request is made. With no key, only the
                        // load-more indicator is closed.
                        presenter.queryGoods(++pageNum, 20, selectedSupplier.getItemId(), false);
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                } else {
                    if (!TextUtils.isEmpty(warehouseCode)) {
                        presenter.queryWarehouse(++pageNum, 20, warehouseCode, false);
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showWarehouse(WarehouseDetails details, boolean refresh) {
        // Null details are read as the end of the data: a warning is shown and the active
        // indicator is closed.
        if(details != null) {
            TextView barcodeView = this.barcodeView;
            // Returns before anything is written if the header views have not been created yet.
            if (barcodeView == null || goodsCodeView == null || lotRuleView == null) {
                return;
            }
            // Location mode reuses the goods header views: the barcode view shows the code, the
            // code view shows the type and the lot view shows the status.
            barcodeView.setText(details.getCode());
            goodsCodeView.setText(details.getType());
            lotRuleView.setText(details.getStatus());
            // Refresh replaces the rows and load-more appends them. A null location list leaves
            // the rows unchanged, but the matching indicator still closes.
            if(refresh) {
                if (details.getLocations() != null) {
                    adapter.replaceData(details.getLocations());
                }
                smartRefreshLayout.finishRefresh();
            } else {
                if (details.getLocations() != null) {
                    adapter.addData(details.getLocations());
                }
                smartRefreshLayout.finishLoadMore();
            }
        } else {
            // A null result is taken to mean there are no more rows, and the active indicator is
            // closed.
            showWarning(getString(R.string.no_more_data));
            if (refresh) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showGoods(GoodDetails details, boolean refresh) {
        if(details != null) {
            TextView goodsNameView = this.goodsNameView;
            if (goodsNameView == null || barcodeView == null || goodsCodeView == null || lotRuleView == null
                || snView == null) {
                return;
            }
            goodsNameView.setText(details.getItemName());
            barcodeView.setText(details.getItemBarCode());
            goodsCodeView.setText(details.getItemCode());
            lotRuleView.setText(details.getItemLotRule());
            // The serial-number flag is shown as one of two fixed strings.
            if(details.isSN()) {
                snView.setText(getString(R.string.str_sn_yes));
            } else {
                snView.setText(getString(R.string.str_sn_no));
            }
            // Same replace-or-append rule as for locations, applied to the inventory rows.
            if(refresh) {
                if (details.getInventorys() != null)
                    adapter.replaceData(details.getInventorys());
                smartRefreshLayout.finishRefresh();
            } else {
                if (details.getInventorys() != null)
                    adapter.addData(details.getInventorys());
                smartRefreshLayout.finishLoadMore();
            }
        } else {
            // Null goods details also end paging, with a warning and the indicator closed.
            showWarning(getString(R.string.no_more_data));
            if (refresh) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }
}
