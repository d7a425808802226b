/*
 * Binds whole-vehicle put-away rows from the same ASN entries as PAGoodsAdapter, using its own row
 * layout and view ids.
 */
package com.brilarix.pdascan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;

/**
 *  整车上架adapter
 */

public class PAOrderAdapter extends BaseQuickAdapter<PAAsnEntity.PAAsnListEntity, BaseViewHolder> {

    public PAOrderAdapter() {
        super(R.layout.layout_listitem_paorder);
    }

    @Override
    protected void convert(BaseViewHolder helper, PAAsnEntity.PAAsnListEntity item) {
        double expectQuantity = item.getExpectedQuantityBU();
        double moveQuantity = item.getMovedQuantityBU();
        // Expected and moved are each truncated to int and joined by a slash, so 20.0 expected
        // with 7.9 moved reads 20/7.
        String quantity = String.valueOf((int)expectQuantity)+"/"+String.valueOf((int)moveQuantity);
        helper.setText(R.id.tv_order_num,item.getAsnCode());
        helper.setText(R.id.tv_order_target,item.getCompanyName());
        helper.setText(R.id.tv_order_quantity,quantity);

    }
}
