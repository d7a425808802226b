/*
 * Serializable scan result: whether the barcode is valid, the quantity received so far, and a
 * nullable, mutable last barcode.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class StandardDetailsElectric(
    /**
     * 是否标识条码：true 正常读取，false无效条码
     */
    val recordFlag: Boolean,

    /**
     * 已收数量
     */
    val receivedQuantity : Int,
    var lastBarcode: String?
) : Serializable
