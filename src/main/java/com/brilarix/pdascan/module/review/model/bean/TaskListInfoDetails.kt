/*
 * Holds one detail row of a review task as an immutable, Java-serializable value, with item
 * fields, quantities and a list of batch-code details.
 */
package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * Quantity fields mix types: picking and already-reviewed quantities are BigDecimal, while scan
 * and total-review quantities are strings. Only totalReviewQuantity and itemPdaBatchCode may be
 * null, and serialization needs every detailList element to be serializable.
 */
data class TaskListInfoDetails(
    val moveDocDetailId: String,
    val code: String,
    val itemBarCode: String,
    val itemName: String,
    val unit: String,
    val pickingQuantity: BigDecimal,
    val scanType: Int,
    val whetherTheEnd: Boolean,
    val whetherReviewTrackingNo: Boolean,
    val alreadyReviewQuantity: BigDecimal,
    val convertFigure: String,
    val detailList: List<BatchCodeDetail>,
    val itemStatusId: String,
    val supplierId: String,
    val scanQuantity: String,
    val snCode: String,
    val totalReviewQuantity: String?,
    val itemPdaBatchCode: String?,
): Serializable
