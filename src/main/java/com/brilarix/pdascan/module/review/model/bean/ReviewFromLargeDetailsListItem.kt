package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
 * 未复核大包装清单
 * 接口返回数据
 */
data class ReviewFromLargeDetailsListItem(
    //详情id
    val detailId: String,
    //大包装条码
    val packCode: String,
    //状态
    val status: String,
    //库位条码
    val locationCode: String,
    //商品名称
    val itemName: String,
    //商品条码
    val itemBarcode: String,
    //仓库名称
    val warehouseName:String
):Serializable
