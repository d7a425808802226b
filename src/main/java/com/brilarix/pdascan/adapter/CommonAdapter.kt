/*
 * Renders one shared row layout for several unrelated bean types, choosing the bindings with a
 * when on the runtime type of each item. Each branch maps its bean's fields onto the same code,
 * status, name and quantity views, plus an optional sub-info line. Some branches tint only the
 * value part of a labelled string and leave the label in the view's default color. Items of any
 * type not listed fall through the when and bind nothing, since T is not restricted.
 */
package com.brilarix.pdascan.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsSearchSupplierData
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossListItemInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossDataItem
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving

class CommonAdapter<T> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.common_item_layout) {

    override fun convert(helper: BaseViewHolder, item: T) {
        when (item) {

            is StandardReceiving -> {
                helper.setText(R.id.tvCode, item.code)
                helper.setText(R.id.tvStatus, item.status)
                helper.setText(R.id.tvName, item.name)
                helper.setText(R.id.tvQuantity, item.quantity)
                helper.setTextColor(R.id.tvName, Color.parseColor("#333333"))
                // The status is drawn in #4A6DBA only when it is non-empty and contains the text
                // of R.string.str_receipt_status_part. Any other status, including an empty one,
                // is drawn in #999999.
                if (!TextUtils.isEmpty(item.status) && item.status.contains(mContext.getString(R.string.str_receipt_status_part))) {
                    helper.setTextColor(R.id.tvStatus, Color.parseColor("#4A6DBA"))
                } else {
                    helper.setTextColor(R.id.tvStatus, Color.parseColor("#999999"))
                }
            }

            is OrderPickingEntity.OPListEntity -> {
                helper.setText(R.id.tvCode, item.movedocCode.toString())
                helper.setText(R.id.tvStatus, "${item.movedQuantityBU}/${item.allocatedQuantityBU}")

                val str1 = "货主  ${item.companyNamel}"
                val spanStr = SpannableString(str1)
                val color = Color.parseColor("#333333")
                val span = ForegroundColorSpan(color)
                // The span starts at index 4 because the label 货主 (owner) plus its two spaces
                // takes four characters, so only the company name is drawn in #333333.
                spanStr.setSpan(span, 4, spanStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tvName, spanStr)

                // tvSubInfo is made visible here because the CrossListItemInfo branch can hide it
                // on a recycled row.
                helper.setVisible(R.id.tvSubInfo, true)
                val str2 = "承运商  ${item.carrierName}"
                val spanStr2 = SpannableString(str2)
                val color2 = Color.parseColor("#333333")
                val span2 = ForegroundColorSpan(color2)
                // Offset 5 skips the three-character carrier label 承运商 and its two spaces, so for
                // a carrier named ABC only ABC is tinted.
                spanStr2.setSpan(span2, 5, spanStr2.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tvSubInfo, spanStr2)
            }
            is TwoSortingDetails.ShowListBean -> {
                helper.setText(R.id.tvCode, item.pickCode)
                helper.setText(R.id.tvStatus, item.pickNum)

                var shipToName: String = "—"
                // A blank ship-to name is replaced by a dash, so the name view never shows empty.
                val produceSpanStr = if (item.shipToName.isEmpty()) {
                    shipToName
                } else {
                    shipToName = item.shipToName
                    shipToName
                }
                val spanStr = SpannableString(produceSpanStr)
                val color = Color.parseColor("#333333")
                val span = ForegroundColorSpan(color)
                // The span end uses the raw shipToName length. For the dash fallback that length
                // is 0, so the span covers nothing and the dash keeps the default color.
                spanStr.setSpan(span, 0, item.shipToName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tvName, spanStr)
            }
            is CrossListItemInfo -> {
                helper.setText(R.id.tvCode, item.code)
                helper.setText(R.id.tvStatus, "${item.receiveNum}/${item.expectNum}")
                val str1 = "货主  ${item.companyName}"
                val spanStr = SpannableString(str1)
                val color = Color.parseColor("#333333")
                val span = ForegroundColorSpan(color)
                spanStr.setSpan(span, 4, spanStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tvName, spanStr)
                // The sender line is hidden when sender is empty, but its text is still filled in
                // below either way.
                if (item.sender.isEmpty()){
                    helper.setGone(R.id.tvSubInfo, false)
                }else{
                    helper.setGone(R.id.tvSubInfo, true)
                }
                val str2 = "发货人  ${item.sender}"
                val spanStr2 = SpannableString(str2)
                val color2 = Color.parseColor("#333333")
                val span2 = ForegroundColorSpan(color2)
                // As with the carrier label, 发货人 plus two spaces is five characters, so only the
                // sender's name is tinted.
                spanStr2.setSpan(span2, 5, spanStr2.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tvSubInfo, spanStr2)
            }
            is PostCrossDataItem -> {
                helper.setText(R.id.tvCode, item.location)
                helper.setText(R.id.tvStatus, "${item.moveQty}/${item.planQty}")
                // An empty or null supplier is shown as a dash.
                if (TextUtils.isEmpty(item.supplier)){
                    helper.setText(R.id.tvName,"-")
                }else{
                    helper.setText(R.id.tvName, item.supplier)
                }
                helper.setTextColor(R.id.tvName, Color.parseColor("#333333"))
            }
            is CrossDetailsSearchSupplierData ->{
                helper.setText(R.id.tvCode, item.supplierCode)
                // Supplier search results carry no status, so the status view is hidden for them.
                helper.setGone(R.id.tvStatus,false)
                helper.setText(R.id.tvName, item.supplierName)
                helper.setTextColor(R.id.tvName, Color.parseColor("#333333"))
            }
        }
    }
}
