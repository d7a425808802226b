/*
 * Serializable row of a move task, with locations, item, lot, a text quantity and its lot entries.
 */
package com.brilarix.pdascan.module.move.model.bean

import java.io.Serializable

data class MoveTaskItemBean(
    val taskId: String,
    val originLocationCode: String,
    val itemBarCode: String,
    val itemName: String,
    val objectiveLocationCode: String,
    val lotCode: String,
    val quantity: String,
    val lotList: MutableList<MoveTaskItemLotBean>
) : Serializable
