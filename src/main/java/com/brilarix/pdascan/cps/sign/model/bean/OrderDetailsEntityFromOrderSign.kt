package com.brilarix.pdascan.cps.sign.model.bean

import java.io.Serializable

/**
 *    desc   : 详情单条模型
 */
data class OrderDetailsEntityFromOrderSign (
    val id: String,
    val barCode : String,
    val goodsCode: String,
    val goodsName: String,
    val orderId: String,
    val alreadyScanQuantitybu: String,
    val quantitybu: String

): Serializable
