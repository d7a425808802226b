/*
 * Binds goods list entries into rows showing the barcode and the item name, with the reviewed
 * quantity over the planned base-unit quantity, such as 3/10. The status view is hidden on every
 * bind.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.common.model.bean.CommonGoodsListItem

class CommonGoodsListAdapter : BaseQuickAdapter<CommonGoodsListItem, BaseViewHolder>(R.layout.item_common_list) {

    override fun convert(helper: BaseViewHolder, item: CommonGoodsListItem?) {
        helper.setGone(R.id.tvStatus, false)
        helper.setText(R.id.tvCode, item?.itemBarCode)
        helper.setText(R.id.tvName, item?.itemName)
        helper.setText(R.id.tvQuantity, "${item?.reviewQuantity}/${item?.planQuantityBu}")
    }
}
