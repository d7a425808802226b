/*
 * Binds each scan-task entry into a row that shows its move document code and its equipment
 * number, each after a fixed Chinese label.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.choose.model.bean.ScanTaskBean

class ChooseFromScanTaskDetailsAdapter : BaseQuickAdapter<ScanTaskBean, BaseViewHolder>(R.layout.item_choose_from_scan_details_list) {
    override fun convert(helper: BaseViewHolder, item: ScanTaskBean?) {
        helper.setText(R.id.tv_item_choose_from_scan_details_billNo, "拣货单号：${item?.moveDocCode}")
        helper.setText(R.id.tv_item_choose_from_scan_details_equNo, "设备号：${item?.equNo}")
        // Taps on the delete icon reach the host through the adapter's item-child click listener,
        // which also receives the row position.
        helper.addOnClickListener(R.id.iv_item_choose_from_scan_details_delete)
    }
}
