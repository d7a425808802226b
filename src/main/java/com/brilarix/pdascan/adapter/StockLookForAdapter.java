/*
 * Binds stock look-up results for a RecyclerView; convert fills only the company name view of each
 * row, so any other views in the layout keep whatever they already show.
 */
package com.brilarix.pdascan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.inventory.model.bean.LookForResult;

/**
 *  查货adapter
 */

public class StockLookForAdapter extends BaseQuickAdapter<LookForResult, BaseViewHolder> {

    public StockLookForAdapter() {
        super(R.layout.layout_listitem_stock_look_for);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookForResult item) {
        helper.setText(R.id.tv_company,item.getCompanyName());
    }
}
