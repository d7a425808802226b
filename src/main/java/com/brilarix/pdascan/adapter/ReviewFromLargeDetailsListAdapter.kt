/*
 * Binds each review detail row into the five text lines of the three-line layout: pack code,
 * status, warehouse name, location code and item name, in that order.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.review.model.bean.ReviewFromLargeDetailsListItem

/**
 * 快递包装复核，复核详情表
 */
class ReviewFromLargeDetailsListAdapter : BaseQuickAdapter<ReviewFromLargeDetailsListItem, BaseViewHolder>(R.layout.item_three_line) {

    override fun convert(holder: BaseViewHolder, item: ReviewFromLargeDetailsListItem?) {
        // Fields are passed through as given; no value is formatted or labelled.
        holder.setText(R.id.tv_line_item, item?.packCode)
                ?.setText(R.id.tv_line_item2, item?.status)
                ?.setText(R.id.tv_line_item3, item?.warehouseName)
                ?.setText(R.id.tv_line_item4, item?.locationCode)
                ?.setText(R.id.tv_line_item5, item?.itemName)
    }
}
