package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

/**
 *  派送明细条目实体类
 */
data class DeliveryDetailListItemInfo(
        val receiverName: String,
        val packageNo: String,
        val state: String,
        val inventoryLocation: String,
        val itemName: String,
) : Serializable
