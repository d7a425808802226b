/*
 * Binds each SN review task into the standard item layout: code, operator, and reviewed/planned
 * progress, with the number slot hidden.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn

/**
 * SN复核大列表
 */
class ReviewFromSnAdapter : BaseQuickAdapter<TaskListInfoFromSn, BaseViewHolder>(R.layout.receiving_item_standard) {
    override fun convert(holder: BaseViewHolder, sn: TaskListInfoFromSn?) {
        // Progress puts reviewQuantity before planQuantity, so 2 reviewed of 8 planned reads
        // "2/8"; each value goes through toString() before joining.
        holder.setGone(R.id.item_standard_num, false)
                ?.setText(R.id.item_standard_tv, sn?.code)
                //集包人员
                ?.setText(R.id.item_standard_left, sn?.operator)
                //复核已完成/计划
                ?.setText(R.id.item_standard_right, StringBuilder(sn?.reviewQuantity.toString()).append("/").append(sn?.planQuantity.toString()))
    }
}
