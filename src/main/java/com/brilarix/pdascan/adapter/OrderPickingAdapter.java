/*
 * Binds picking order rows: order code, a quantity pair, the sending company and the ship-to name.
 */
package com.brilarix.pdascan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;

/**
 *  整件拣货adapter
 */

public class OrderPickingAdapter  extends BaseQuickAdapter<OrderPickingEntity.OPListEntity, BaseViewHolder> {

    public OrderPickingAdapter() {
        super(R.layout.layout_listitem_order_picking);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPickingEntity.OPListEntity item) {
        helper.setText(R.id.tv_order_num,item.getMovedocCode());
        // Allocated comes first and moved second, joined by a slash; each value appears in its own
        // string form, with no int cast.
        helper.setText(R.id.tv_order_quantity,item.getAllocatedQuantityBU()+"/"+item.getMovedQuantityBU());
        helper.setText(R.id.tv_sender,item.getCompanyNamel());
        helper.setText(R.id.tv_receiver,item.getShipToName());
    }
}
