package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.review.model.bean.ReviewFromStoreListItem

/**
 * 集货区复核任务列表adapter
 */
class ReviewFromStoreAdapter : BaseQuickAdapter<ReviewFromStoreListItem, BaseViewHolder> (R.layout.item_review_from_store) {

    /**
     * Binds one collection area review task; the text is labelled or bare depending on what isTablet()
     * returns.
     */
    override fun convert(helper: BaseViewHolder, item: ReviewFromStoreListItem?) {
        val largeScreen: Boolean = ScreenUtils.isTablet()
        // On a tablet each value gets a label prefix; otherwise the values are shown
        // bare.
        if (largeScreen) {
            helper.setText(R.id.pub_item_five_line_tv1, "线路名称：" + item?.route)
                    ?.setText(R.id.pub_item_five_line_tv2, "集货区：" + item?.areaCode)
                    ?.setText(R.id.pub_item_five_line_tv4, "批次：" + item?.lot)
                    ?.setText(R.id.pub_item_five_line_tv5, "托数：" + item?.containerCount)
        } else {
            helper.setText(R.id.pub_item_five_line_tv1, item?.route)
                    ?.setText(R.id.pub_item_five_line_tv2, item?.areaCode)
                    ?.setText(R.id.pub_item_five_line_tv4, item?.lot)
                    ?.setText(R.id.pub_item_five_line_tv5, item?.containerCount)
        }
        // Registering the action view lets a child click listener on the adapter receive taps on
        // it separately from the row.
        helper.addOnClickListener(R.id.pub_item_five_line_action)
    }
}
