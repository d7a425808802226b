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
}
