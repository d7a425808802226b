package com.brilarix.pdascan.module.common.model.bean

import java.io.Serializable

/**
 * 通用的商品信息列表-Item
 * @param moveDocCode 请求转运单号
 * @param itemBarCode 条形码
 * @param itemName 商品名
 * @param reviewQuantity 复核数量
 * @param planQuantityBu 计划数量
 * @param moveDocDetailId 复核ID
 */
data class CommonGoodsListItem(
        val moveDocCode: String?,
        val itemBarCode: String?,
        val itemName: String?,
        val reviewQuantity: String?,
        val planQuantityBu: String?,
        val moveDocDetailId: String): Serializable
