/*
 * Binds each express packaging review task into the four slots of the standard item layout: route,
 * planned number, code and reviewed number.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge

/**
 * 快递包装复核大列表Adapter
 */
class ReviewFromLargeAdapter : BaseQuickAdapter<TaskListInfoFromLarge, BaseViewHolder>(R.layout.receiving_item_standard) {

    override fun convert(holder: BaseViewHolder, large: TaskListInfoFromLarge?) {
        // All four slots are filled and none is hidden, unlike the other adapters here that share
        // receiving_item_standard.
        holder.setText(R.id.item_standard_tv, large?.route)
                ?.setText(R.id.item_standard_num, large?.planNum)
                ?.setText(R.id.item_standard_left, large?.code)
                ?.setText(R.id.item_standard_right, large?.reviewNum)
    }

}
