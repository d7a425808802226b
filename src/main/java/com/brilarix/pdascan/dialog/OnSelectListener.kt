/*
 * Callback for a picked list entry, giving its position and value.
 */
package com.brilarix.pdascan.dialog

import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo

interface OnSelectListener {
    fun onSelect(position: Int, info: ItemIdNameInfo)
}
