package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

/**
 * Counts are Strings, so parse them before comparing scanned with total. Only deliveryTime is
 * mutable.
 */
data class OutputScanListPackageDetailsInfo(
    val driverName:String,//司机名称
    val vehiclePlate:String,//车牌
    var deliveryTime:String,//交货时间
    val billNum:String,//账单
    val scanBillNum:String,//已扫运单
    val goodsNum:String,//件数
    val scanGoodsNum:String,//已扫件数
    val inventoryCode:String//盘点编码
):Serializable
