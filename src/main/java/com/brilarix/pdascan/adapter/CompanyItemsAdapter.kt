/*
 * Binds per-company stock details into rows of quantity, inventory status and company name, and
 * the first column changes with displayMode.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.inventory.model.bean.CompanyItemDetails

class CompanyItemsAdapter : BaseQuickAdapter<CompanyItemDetails, BaseViewHolder>(R.layout.fragment_item_stock) {
    /**
     * One value for all rows: 0 shows the location code and 1 shows the item barcode. Any other
     * value leaves that text view untouched, and rows pick up a change only when they are rebound.
     */
    var displayMode = 0
    override fun convert(helper: BaseViewHolder, item: CompanyItemDetails?) {
        when(displayMode){
            0 ->{
                helper.setText(R.id.tv_fragment_item_invLocationCode,item?.locationCode)
            }
            1->{
                helper.setText(R.id.tv_fragment_item_invLocationCode,item?.itemBarCode)
            }
        }
        helper.setText(R.id.bt_fragment_item_quantity,item?.quantity)
        helper.setText(R.id.tv_fragment_item_invStatus,item?.invStatus)
        helper.setText(R.id.bt_fragment_item_company,item?.companyName)
    }
}
