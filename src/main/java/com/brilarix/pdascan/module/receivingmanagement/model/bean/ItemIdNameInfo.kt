package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class ItemIdNameInfo(val id: String, val name: String) : Serializable {
    /**
     * The display text is the name alone, so any view that renders items through toString shows
     * names while the id stays attached to the selected item.
     */
    override fun toString(): String {
        return name
    }

    companion object {
        /** An item's own status list, as the status picker takes it. */
        fun ofStatuses(statuses: List<StandardDetails.ItemListBean>?): List<ItemIdNameInfo>? =
            statuses?.map { ItemIdNameInfo(it.id.toString(), it.name ?: "") }
    }
}
