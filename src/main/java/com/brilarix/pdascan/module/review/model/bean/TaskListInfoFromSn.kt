/*
 * Holds one serializable task row with its operator and tracking number, where the id and all
 * three quantities are BigDecimal rather than strings.
 */
package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable
import java.math.BigDecimal

data class TaskListInfoFromSn(
    val code: String,
    val id: BigDecimal,
    val operator: String,
    val movedQuantity: BigDecimal,
    val planQuantity: BigDecimal,
    val reviewQuantity: BigDecimal,
    val trackingNo: String
): Serializable
