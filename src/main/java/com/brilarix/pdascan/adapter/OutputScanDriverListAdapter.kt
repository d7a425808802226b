/*
 * Binds one delivery detail per row, filling package number, item name and receiver name, and
 * showing the sign button according to the row's state.
 */
package com.brilarix.pdascan.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.dpc.distribution.model.bean.DeliveryDetailListItemInfo

class OutputScanDriverListAdapter :BaseQuickAdapter<DeliveryDetailListItemInfo,BaseViewHolder>(R.layout.item_output_scan_driver) {


    override fun convert(helper: BaseViewHolder, item: DeliveryDetailListItemInfo?) {
        helper.setText(R.id.tv_itemNo,item?.packageNo)
                ?.setText(R.id.tv_exampleType,item?.itemName)
                ?.setText(R.id.tv_receiverName,item?.receiverName)
        // Only the state "Y" shows the sign button (setGone true means visible); any other state,
        // or a null item or state, hides it.
        if (TextUtils.equals(item?.state,"Y")){
            helper.setGone(R.id.tv_signBtn,true)
        }else {
            helper.setGone(R.id.tv_signBtn,false)
        }
    }

}
