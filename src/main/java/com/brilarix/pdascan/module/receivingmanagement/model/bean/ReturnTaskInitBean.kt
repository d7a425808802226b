/*
 * Serializable data for starting a return task, grouping container, item, location, carrier and
 * company details.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

/**
 * Only asnId is nullable and mutable, so the task id can be missing or set later.
 */
data class ReturnTaskInitBean(
    //退货箱号Id
    val containerReturnId: String,
    //退货箱号Code
    val containerReturnCode: String,
    //退货品规数量
    val returnNumber: Int,
    //退货类型
    val returnType: String,
    //退货 id 任务号
    var asnId: String?,
    //承运商
    val carrierEntity: ItemIdNameInfo,
    //公司主体
    val companyEntity: ItemIdNameInfo,
    val locationCode: String,
    val itemId: String,
    val locationId: String,
) : Serializable
