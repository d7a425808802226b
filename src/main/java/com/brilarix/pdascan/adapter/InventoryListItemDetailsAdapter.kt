/*
 * Binds delivery detail entries into inventory detail rows that show package number, item name,
 * receiver name and inventory location.
 */
package com.brilarix.pdascan.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.dpc.distribution.model.bean.DeliveryDetailListItemInfo

class InventoryListItemDetailsAdapter : BaseQuickAdapter<DeliveryDetailListItemInfo, BaseViewHolder>(R.layout.item_dpc_inventory_details) {
    override fun convert(helper: BaseViewHolder, info: DeliveryDetailListItemInfo?) {
        helper.setText(R.id.tv_item_dpc_inventory_details_code,info?.packageNo)
        helper.setText(R.id.tv_item_dpc_inventory_details_name,info?.itemName)
        helper.setText(R.id.tv_item_dpc_inventory_details_num,info?.receiverName)
        helper.setText(R.id.tv_item_dpc_inventory_details_location,info?.inventoryLocation)
        // The state marker is shown only when state is exactly Y. Any other value, including null,
        // hides it, and because every bind sets the marker one way or the other, recycled rows
        // never keep an old state.
        if (TextUtils.equals(info?.state, "Y")) {
            helper.setGone(R.id.tv_item_dpc_inventory_details_state, true)
        } else {
            helper.setGone(R.id.tv_item_dpc_inventory_details_state, false)
        }
    }
}
