/*
 * Binds each pick task row, writing the turnover box number into the task number text and the move
 * quantity into the task name text.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.choose.model.bean.PickSendListDetails

/**
 * 拣货任务Adapter
 */
class PickSendAdapter : BaseQuickAdapter<PickSendListDetails, BaseViewHolder>(R.layout.item_pick_send) {
    override fun convert(holder: BaseViewHolder, details: PickSendListDetails?) {
        holder.setText(R.id.item_two_task_num, details?.turnOverBoxNum)
        holder.setText(R.id.item_two_task_name, details?.moveQty)
    }
}
