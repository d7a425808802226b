package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

/** dpc 始发出库  实体类 */
data class OutputScanListPackage(
        val billNum: String,    //所有单
        val scanBillNum: String,       //扫件
        val goodsNum: String,     //货品数量
        val scanGoodsNum: String,
        val carNum: String,      //车辆数
        val scanCarNum: String,      //已扫车辆
        val deliveryList: List<OutputScanListPackageDetailsInfo>,
) : Serializable
