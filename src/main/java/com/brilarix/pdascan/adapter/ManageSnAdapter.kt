/*
 * Lists plain strings, one per row with a delete action, and shows null entries as empty text.
 */
package com.brilarix.pdascan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R

class ManageSnAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_manage_sn) {

    override fun convert(helper: BaseViewHolder, bean: String?) {
        helper.setText(R.id.tvSn, bean ?: "")
        helper.addOnClickListener(R.id.tvDelete)
    }
    /**
     * Removes the entry at position from the adapter's data through the base remove call.
     */
    fun deleteItem(position: Int) {
        remove(position)
    }

}
