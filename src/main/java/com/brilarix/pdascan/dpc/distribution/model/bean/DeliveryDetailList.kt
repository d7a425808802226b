package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

/**
 * 派送明细列表
 */
data class DeliveryDetailList(
        val driverName: String,
        val billNum: String,
        val scanBillNum: String,
        val goodsNum: String,
        val scanGoodsNum: String,
        val deliveryDetailList: List<DeliveryDetailListItemInfo>,
) : Serializable
