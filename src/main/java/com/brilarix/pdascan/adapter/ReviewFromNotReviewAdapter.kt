/*
 * Binds each not-yet-reviewed package: route and pack code, then location, item code, item name
 * and quantity, plus an arrow icon for entries with several boxes.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.review.model.bean.NotReviewBean

/**
 * 快递包装复核未复核adapter
 */
class ReviewFromNotReviewAdapter : BaseQuickAdapter<NotReviewBean, BaseViewHolder>(R.layout.review_item_not_review) {
    /**
     * A null bean or detailSize counts as 0, so the icon shows only when detailSize is 2 or more;
     * a detailSize of 1 hides it.
     */
    override fun convert(helper: BaseViewHolder, bean: NotReviewBean?) {
        helper.setText(R.id.item_one_line_arrow_right_txt, bean?.route)
                ?.setText(R.id.item_one_line_arrow_right_txt2, bean?.packCode)
                ?.setText(R.id.item_receiving_from_not_shelves_list_txt1, bean?.locationCode)
                ?.setText(R.id.item_receiving_from_not_shelves_list_txt2, bean?.itemCode)
                ?.setText(R.id.item_receiving_from_not_shelves_list_txt3, bean?.itemName)
                ?.setText(R.id.item_receiving_from_not_shelves_list_txt4, bean?.quantity)
        //判断是否为多个箱号,显示箭头
        helper.setGone(R.id.item_receiving_from_not_shelves_list_icon, (bean?.detailSize?:0) > 1)
    }
}
