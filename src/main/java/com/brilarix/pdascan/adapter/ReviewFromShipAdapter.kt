/*
 * Binds each loading review task into the standard item layout: code, the last operator, and
 * reviewed/picking progress, with the number slot hidden.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoBean

/**
 * 装车复核大列表Adapter
 */
class ReviewFromShipAdapter : BaseQuickAdapter<TaskListInfoBean, BaseViewHolder>(R.layout.receiving_item_standard) {

    override fun convert(holder: BaseViewHolder, bean: TaskListInfoBean?) {
        // Progress is built as reviewQuantity, a slash, then pickingQuantity, so 3 reviewed of 5
        // picked reads "3/5".
        holder.setGone(R.id.item_standard_num, false)
                ?.setText(R.id.item_standard_tv, bean?.code)
                //集包人员
                ?.setText(R.id.item_standard_left, bean?.lastOperator)
                //复核已完成/计划
                ?.setText(R.id.item_standard_right, StringBuilder(bean?.reviewQuantity.toString()).append("/").append(bean?.pickingQuantity.toString()))
    }

}
