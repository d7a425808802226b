/*
 * Shows each serial number string of a received line as "SN码：" plus the code, reusing the standard
 * item layout with its number and left/right views hidden.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R

class ReceivingFromNoTaskDetailsListMoreViewAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.receiving_item_standard) {

    override fun convert(holder: BaseViewHolder, s: String?) {
        holder.setGone(R.id.item_standard_num, false)
                ?.setGone(R.id.item_standard_left, false)
                ?.setGone(R.id.item_standard_right, false)
                ?.setText(R.id.item_standard_tv, "SN码：" + s)
    }

}
