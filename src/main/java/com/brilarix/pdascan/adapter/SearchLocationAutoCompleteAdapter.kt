/*
 * Lists location numbers found by fuzzy search, showing only each bean's location in the standard
 * item layout and hiding its number, left and right views.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.dpc.distribution.model.bean.LocationBean

/**
 * 模糊查询库位号列表 adapter
 */
class SearchLocationAutoCompleteAdapter : BaseQuickAdapter<LocationBean, BaseViewHolder>(R.layout.receiving_item_standard) {

    /**
     * setGone with false sets the three side views to GONE, so they take no space in the row.
     */
    override fun convert(holder: BaseViewHolder, bean: LocationBean?) {
        holder.setGone(R.id.item_standard_num, false)
                ?.setGone(R.id.item_standard_left, false)
                ?.setGone(R.id.item_standard_right, false)
                ?.setText(R.id.item_standard_tv, bean?.location)
    }

}
