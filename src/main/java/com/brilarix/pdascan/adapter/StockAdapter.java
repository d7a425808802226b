/*
 * Binds stock location rows for a RecyclerView, copying the location code, quantity, status and
 * lot rule code into four text views; the lot rule code goes into tv_battery_num.
 */
package com.brilarix.pdascan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.inventory.model.bean.Locations;

/**
 * 库存信息流Adapter
 */

public class StockAdapter extends BaseQuickAdapter<Locations, BaseViewHolder> {

    public StockAdapter() {
        super(R.layout.fragment_item_stock);
    }

    @Override
    protected void convert(BaseViewHolder helper, Locations item) {
        helper.setText(R.id.tv_location, item.getCode())
                .setText(R.id.tv_quantity, item.getQuantity()).
                setText(R.id.tv_status, item.getStatus())
                .setText(R.id.tv_battery_num, item.getLotRuleCode());

    }
}
