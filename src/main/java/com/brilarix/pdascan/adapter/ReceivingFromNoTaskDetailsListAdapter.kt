/*
 * Binds each receipt line scanned without a task: a labelled item barcode, the received quantity,
 * and an expand arrow shown only when the line carries serial numbers.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean

/**
 * 无任务收货详情ListAdapter
 */
class ReceivingFromNoTaskDetailsListAdapter : BaseQuickAdapter<NoTaskScanReturnBean, BaseViewHolder>(R.layout.item_one_line_arrow_right) {

    /**
     * A null bean or a null or empty snCodeList hides the arrow (setGone false means gone); one or
     * more SN codes show it.
     */
    override fun convert(holder: BaseViewHolder, bean: NoTaskScanReturnBean?) {
        //商品条码
        holder.setText(R.id.item_one_line_arrow_right_txt, "商品条码：" + bean?.itemBarCode)
        //收货数量
        holder.setText(R.id.item_one_line_arrow_right_txt2, bean?.scanQuantity)
        //判断是否序列化,显示收货展开箭头
        if (bean?.snCodeList.isNullOrEmpty()) holder.setGone(R.id.item_one_line_arrow_right_logo, false)
        else holder.setGone(R.id.item_one_line_arrow_right_logo, true)
    }

}
