package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
 * 未复核PDA条码清单 接口返回数据
 */
data class NotReviewBean(
    // 站点
    val route: String,
    // 商品条码
    val itemCode: String,
    // 商品名称
    val itemName: String,
    // 库位条码
    val locationCode: String,
    //数量
    val quantity: String,
    // PDA条码
    val packCode: String,
    // PDA条码id 作为返回list的key
    val packId: String,
    val detailSize: Int
): Serializable
