/*
 * Describes one ASN detail line with its item, lot and package-unit data. The expected and
 * received quantities are BigDecimal, which keeps decimal amounts exact.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable
import java.math.BigDecimal

data class CrossDetailsInfo(
    val asnCode: String,
    val asnDetailId: String,
    val asnId: String,
    val expectedQuantityBU: BigDecimal,
    val itemCode: String,
    val itemName: String,
    val lotInfo: String,
    val lotType: String,
    val packageUnitName: String,
    val recivedQty: BigDecimal,
    val statusList: List<ItemIdNameInfo>?
) :Serializable
