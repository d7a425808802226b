package com.brilarix.pdascan.cps.sign.model.bean

import java.io.Serializable

/**
 * @desc ： 首页列表info--签单
 */
data class TaskListInfoFromOrderSign(
    val id: String,
    val channelCode: String,
    val channelName: String,
    val companyCode: String,
    val companyName: String,
    val createTime: String,
    val expressCode: String,
    val orderNo: String,
    val signNum: String,
    val skuNum: String,
    val supplier: String,
    val warehouseCode: String,
    val warehouseName: String,
) : Serializable{

}
