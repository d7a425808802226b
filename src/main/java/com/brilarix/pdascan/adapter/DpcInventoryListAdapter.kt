/*
 * Binds inventory count entries into rows showing the count sheet code, two scanned/total pairs
 * and a progress bar for the share of goods scanned.
 */
package com.brilarix.pdascan.adapter

import android.text.TextUtils
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackageDetailsInfo
import java.math.BigDecimal

class DpcInventoryListAdapter : BaseQuickAdapter<OutputScanListPackageDetailsInfo, BaseViewHolder>(R.layout.item_dpc_inventory) {

    override fun convert(helper: BaseViewHolder, info: OutputScanListPackageDetailsInfo?) {
        helper.setGone(R.id.iv_item_more,true)
        helper.setText(R.id.tv_item_dpc_inventory_num, "盘点单：" + info?.inventoryCode)
        // Long sheet codes are cut at the start, so the end of the code stays visible.
        helper.getView<TextView>(R.id.tv_item_dpc_inventory_num).ellipsize = TextUtils.TruncateAt.START
        helper.setText(R.id.tv_item_dpc_inventory_bag, "${info?.scanBillNum}/${info?.scanGoodsNum}")
        helper.setText(R.id.tv_item_dpc_inventory_address,"${info?.billNum}/${info?.goodsNum}")
        val progressBar = helper.getView<ProgressBar>(R.id.pb_item_dpc_inventory_progress)
        // A goods total of exactly 0 shows full progress and avoids dividing by zero.
        if (TextUtils.equals(info?.goodsNum,"0")){
            progressBar.progress = 100
        } else{
            // The scanned count is divided by the total to two decimals with rounding mode 4 (half
            // up), then multiplied by 100. For example, 3 of 7 gives 0.43 and then 43. Both values
            // must be numeric strings for BigDecimal.
            progressBar.progress = (BigDecimal(info?.scanGoodsNum).divide(BigDecimal(info?.goodsNum), 2, 4)).multiply(BigDecimal(100)).toInt()
        }
    }

}
