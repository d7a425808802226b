/*
 * Holds the data posted when receiving one detail line, with its state, lot data and cross-dock
 * items.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

/**
 * Ids are val; state, quantity and lot fields are var, and crossDockList can be changed in place.
 */
data class PostCrossData(
    val asnDetailId: String, // 明细id
    val asnId: String, //id
    var itemStateId: String,
    var receiveNum: String,  // 收货数量
    var lotType: String,
    var lotMessage: String,
    val crossDockList: MutableList<PostCrossDataItem>,
) : Serializable {

}
