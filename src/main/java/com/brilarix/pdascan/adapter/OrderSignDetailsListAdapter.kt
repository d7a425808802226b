/*
 * Binds order-sign goods details into three-line rows, hiding the bottom-left text and the
 * first-line tips and showing goods code, scanned over total quantity and goods name.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsEntityFromOrderSign

class OrderSignDetailsListAdapter : BaseQuickAdapter<OrderDetailsEntityFromOrderSign, BaseViewHolder>(R.layout.item_three_line) {

    override fun convert(holder: BaseViewHolder, entity: OrderDetailsEntityFromOrderSign?) {
        holder.setGone(R.id.tvBottomLeft, false)
        holder.setGone(R.id.tvLine1Tips, false)
        holder.setText(R.id.tvTopLeft, entity?.goodsCode)
        // Only the scanned quantity falls back to empty text when null, so with a total of 10 a
        // missing scan count reads as /10.
        holder.setText(R.id.tvTopRight, (entity?.alreadyScanQuantitybu ?: "")+ "/" + entity?.quantitybu)
        holder.setText(R.id.tvBottomRight, entity?.goodsName)
    }

}
