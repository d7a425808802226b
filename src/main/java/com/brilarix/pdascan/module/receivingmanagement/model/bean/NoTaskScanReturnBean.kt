/*
 * Carries one scan result from receiving without a task: the material's identity, unit, packed
 * quantity and barcodes.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

/**
 * Only planScanId is nullable. scanQuantity is a string, so it must be parsed before use in
 * arithmetic.
 */
data class NoTaskScanReturnBean(
    /**
     * 扫码唯一标识
     */
    val planScanId: String?,
    /**
     * 物料编号
     */
    val itemId: String,
    /**
     * 物料名称
     */
    val itemName: String,
    /**
     * 物料条码
     */
    val itemBarCode: String,
    /**
     * 物料单位
     */
    val unit: String,
    val type: Int,
    /**
     * 包装数量
     */
    val scanQuantity: String,
    /**
     * SN码
     */
    val snCode: String,
    /**
     * 条码和多合一数组
     */
    val snCodeList: List<String>

) : Serializable
