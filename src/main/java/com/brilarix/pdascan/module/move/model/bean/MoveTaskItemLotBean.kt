/*
 * Serializable lot entry of a move task row, with its own quantity and target location.
 */
package com.brilarix.pdascan.module.move.model.bean

import java.io.Serializable

/**
 * 子项
 */
data class MoveTaskItemLotBean(
    val lotCode: String,
    val taskId: String,
    val quantity: String,
    val objectiveLocationCode: String
) : Serializable {
    /**
     * Converting the object to text yields only its lot code.
     */
    override fun toString(): String {
        return lotCode
    }
}
