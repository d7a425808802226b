/*
 * Binds whole-piece put-away rows from ASN entries: the ASN code, the company name and an
 * expected/moved quantity pair.
 */
package com.brilarix.pdascan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;

/**
 *  整件上架adapter
 */

public class PAGoodsAdapter extends BaseQuickAdapter<PAAsnEntity.PAAsnListEntity, BaseViewHolder> {

    public PAGoodsAdapter() {
        super(R.layout.layout_listitem_pagoods);
    }

    @Override
    protected void convert(BaseViewHolder helper, PAAsnEntity.PAAsnListEntity item) {
        double expectQuantity = item.getExpectedQuantityBU();
        double moveQuantity = item.getMovedQuantityBU();
        // Both quantities are cast to int, dropping any fraction toward zero, before they are
        // joined with a slash: expected 12.0 and moved 5.5 show as 12/5.
        String quantity = String.valueOf((int)expectQuantity)+"/"+String.valueOf((int)moveQuantity);
        helper.setText(R.id.tv_orderId,item.getAsnCode());
        helper.setText(R.id.tv_order_target,item.getCompanyName());
        helper.setText(R.id.tv_order_quantity,quantity);

    }
}
