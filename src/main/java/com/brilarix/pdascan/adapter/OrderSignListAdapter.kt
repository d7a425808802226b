/*
 * Binds order-sign task entries into standard receiving rows with the name view hidden, showing
 * channel code, channel name and skuNum over signNum.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.cps.sign.model.bean.TaskListInfoFromOrderSign

class OrderSignListAdapter : BaseQuickAdapter<TaskListInfoFromOrderSign, BaseViewHolder>(R.layout.receiving_item_standard) {
    override fun convert(holder: BaseViewHolder, taskListInfoFromOrderSign: TaskListInfoFromOrderSign?) {
        holder.setGone(R.id.tvStandardName, false)
        holder.setText(R.id.tvStandardCode, taskListInfoFromOrderSign?.channelCode)
        holder.setText(R.id.tvStandardStatus, taskListInfoFromOrderSign?.channelName)
        // Both counts go through toString on a nullable receiver, so text is produced even when
        // the entry or a value is null. For example, skuNum 5 and signNum 3 read as 5/3.
        holder.setText(R.id.tvStandardQuantity,  taskListInfoFromOrderSign?.skuNum.toString()+ "/" +taskListInfoFromOrderSign?.signNum.toString())
    }
}
