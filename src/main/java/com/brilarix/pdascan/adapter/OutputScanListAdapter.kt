/*
 * Binds one output scan package per row: driver name, scanned and expected bill/goods pairs as
 * "a/b" text, and a progress bar for the share of goods already scanned.
 */
package com.brilarix.pdascan.adapter

import android.text.TextUtils
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackageDetailsInfo

import java.math.BigDecimal

class OutputScanListAdapter : BaseQuickAdapter<OutputScanListPackageDetailsInfo, BaseViewHolder>(R.layout.item_output_scan) {

    override fun convert(helper: BaseViewHolder, item: OutputScanListPackageDetailsInfo?) {
        helper.setGone(R.id.item_one_line_arrow_right_logo,true)
                ?.setText(R.id.tv_veInfoContent,item?.driverName)
                ?.setText(R.id.tv_outputPack,item?.scanBillNum+"/"+item?.scanGoodsNum)
                ?.setText(R.id.tv_veOutputPack,item?.billNum+"/"+item?.goodsNum)
        val progressBar = helper.getView<ProgressBar>(R.id.progressBar)
        // An exact "0" goods count shows 100 and skips the division, which would throw on a zero
        // divisor; otherwise scanned/total is rounded half-up to two places and scaled by 100, so
        // 1 of 3 gives 0.33 and then 33.
        if(TextUtils.equals(item?.goodsNum,"0")){
            progressBar?.progress = 100
        }else {
            //出仓的百分比progress = 已扫描/派送额
            progressBar?.progress = BigDecimal(item?.scanGoodsNum).divide(BigDecimal(item?.goodsNum),2,BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(100)).toInt()
        }

    }
}
