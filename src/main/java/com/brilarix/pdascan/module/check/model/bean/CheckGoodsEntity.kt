/*
 * Holds the goods details returned by the lookup. The inventoryStatus, suppliers and lotList
 * fields are nullable and may be missing. The other fields are declared non-null, and Serializable
 * lets the whole entity travel as one value.
 */
package com.brilarix.pdascan.module.check.model.bean

import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo

import java.io.Serializable

data class CheckGoodsEntity(
    val itemName: String,
    val status: String,
    val quantityBU: String,
    val countRecordId: String,
    val countQuantityBu: String,
    val inventoryStatus: List<ItemIdNameInfo>?,
    val suppliers: List<ItemIdNameInfo>?,
    val type: Int,
    val scanQuantity: String,
    val isBatchMgmt: Boolean,
    val lotList: List<String>?
) : Serializable
