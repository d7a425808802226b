/*
 * Binds order-picking entries into wave-picking rows: move document code, moved over allocated
 * quantity, and owner and carrier lines in which only the values are tinted #333333. Each row has
 * one claim button, shown or hidden and labelled from two adapter-wide flags. Its taps reach the
 * host through the item-child click listener.
 */
package com.brilarix.pdascan.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity

class MyWavePickerListAdapter() : BaseQuickAdapter<OrderPickingEntity.OPListEntity, BaseViewHolder>(R.layout.item_wave_picking) {
    /**
     * This flag applies to every row, and a change takes effect only when the rows are rebound.
     */
    var hideClaimButton = false
    /**
     * When true, the button reads 认领 (claim); otherwise it reads 取消认领 (cancel claim). Like
     * hideClaimButton, it is the same for every row.
     */
    var claimed = true

    override fun convert(helper: BaseViewHolder, item: OrderPickingEntity.OPListEntity?) {
        helper.setText(R.id.tv_item_wave_picking_number, item?.movedocCode)
        helper.setText(R.id.tv_item_wave_picking_progress, "${item?.movedQuantityBU}/${item?.allocatedQuantityBU}")
        val str1 = "货主  ${item?.companyNamel}"
        val spanStr1 = SpannableString(str1)
        val color1 = Color.parseColor("#333333")
        val span1 = ForegroundColorSpan(color1)
        // Index 4 skips 货主 and its two spaces. Index 5 below skips the three-character carrier
        // label and its two spaces, leaving only the names tinted.
        spanStr1.setSpan(span1, 4, spanStr1.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        helper.setText(R.id.tv_item_wave_picking_company, spanStr1)
        val str2 = "承运商  ${item?.carrierName}"
        val spanStr2 = SpannableString(str2)
        val color2 = Color.parseColor("#333333")
        val span2 = ForegroundColorSpan(color2)
        spanStr2.setSpan(span2, 5, spanStr2.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        helper.setText(R.id.tv_item_wave_picking_carrier, spanStr2)
        // setGone(id, visible) shows the view when visible is true, so the claim button is shown
        // unless hideClaimButton is set.
        helper.setGone(R.id.tv_item_wave_picking_claim, !hideClaimButton)

        if (claimed) {
            helper.setText(R.id.tv_item_wave_picking_claim, "认领")
        } else {
            helper.setText(R.id.tv_item_wave_picking_claim, "取消认领")
        }
        helper.addOnClickListener(R.id.tv_item_wave_picking_claim)
    }
}
