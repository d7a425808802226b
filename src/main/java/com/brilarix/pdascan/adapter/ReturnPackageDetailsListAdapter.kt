/*
 * Binds each package detail row into the five text lines of a three-line layout: pack code,
 * planned/actual return count, warehouse name, warehouse area and route.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsListItem

/**
 * 集包详情list   RecyclerView  Adapter
 */
class ReturnPackageDetailsListAdapter : BaseQuickAdapter<ReturnPackageDetailsListItem, BaseViewHolder>(R.layout.item_three_line) {
    override fun convert(holder: BaseViewHolder, item: ReturnPackageDetailsListItem?) {
        // The counts are joined with the planned count first, so 10 planned and 4 returned reads
        // "10/4".
        holder.setText(R.id.tv_line_item,item?.packCode)
                ?.setText(R.id.tv_line_item2,item?.planReturnNum.toString() + "/" + item?.actReturnNum.toString())
                ?.setText(R.id.tv_line_item3, item?.warehouseName)
                ?.setText(R.id.tv_line_item4, item?.warehouseArea)
                ?.setText(R.id.tv_line_item5, item?.route)
    }
}
