/*
 * Binds move task rows, showing a row number, the planned move number and a whole-number quantity.
 */
package com.brilarix.pdascan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskEntity;

/**
 *  移库任务Adapter
 */

public class MoveTaskAdapter extends BaseQuickAdapter<MoveTaskEntity.MoveTaskListEntity, BaseViewHolder> {

    public MoveTaskAdapter() {
        super(R.layout.layout_listitem_move_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoveTaskEntity.MoveTaskListEntity item) {
        double quantity = item.getQuantity();
        // The row number is the layout position plus one, zero-padded to four digits: position 0
        // shows 0001 and position 11 shows 0012.
        helper.setText(R.id.tv_reXuHao,String.format("%04d",helper.getLayoutPosition()+1));
        helper.setText(R.id.tv_plannedMoveNumber,item.getPlannedMoveNumber());
        // The cast drops the fraction toward zero, so 3.9 shows as 3.
        helper.setText(R.id.tv_quantity,String.valueOf((int)quantity));
    }
}
