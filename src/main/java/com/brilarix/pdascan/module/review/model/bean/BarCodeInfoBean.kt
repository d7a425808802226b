package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
 * Quantities mix types: planQuantity and moveQuantity are Int, while usableQuantity and the
 * packing counts are strings. Only snCode is mutable, so a scanned code can be set after
 * construction.
 */
data class BarCodeInfoBean(
    val packId: String,//移库单ID
    val packDetailId: String,//移库单货品ID
    val itemId: String,//物品ID
    val itemName: String,//物品名称
    val packDetailCount:  Int,
    val planQuantity: Int,//计划量
    val moveQuantity: Int,//已复核量
    val isUnique: Boolean,//是否是唯一码
    val isLocation: Boolean,//是否启用库位号
    val commendLocationCode: String,//推荐库位号
    val usableQuantity: String,//可复核数量
    var snCode: String?,//码
    val packingQuantityPlan: String?,//计划包装打数
    val packingQuantityMove: String?,//已完成包装打数
    val autoFlag: Boolean,//移库单是否自动生成
    val isItemSubmit: Boolean,//单个物品是否提交
    val finishType: Int
):Serializable
