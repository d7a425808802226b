/*
 * Immutable Serializable data class of twenty-two non-null fields, compared and copied field by
 * field.
 */
package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

/**
 * Quantity fields such as allocatedQuantityBU and unFinishQuantity are Strings, so arithmetic on
 * them needs parsing first; taskList holds Long values.
 */
data class WavePickingListItemEntity(
     val waveDocId: String,
     val waveDocCode: String,
     val companyName: String,
     val fromLocationCode: String,
     val fromLocationId: String,
     val allocatedQuantityBU: String,
     val movedQuantityBU: String,
     val carrierName: String,
     val barCode: String,
     val itemName: String,
     val unit: String,
     val unFinishQuantity: String,
     val unPick:String,
     val outProduceDate: String,
     val supplier: String,
     val isLast: Boolean,
     val nextNumber: Int,
     val pickSend: Boolean,
     val taskList: List<Long>,
     val inventoryId:String,
     val unFinishQuantityBu:String,
     val lot:String

) : Serializable
