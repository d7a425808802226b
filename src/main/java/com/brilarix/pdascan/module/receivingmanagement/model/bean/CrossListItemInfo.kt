/*
 * Holds one detail line: material code, company, sender, and expected versus received quantity,
 * all kept as strings.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class CrossListItemInfo(
    val id: String, //明细id
    val code: String, //物料编号
    val companyName: String,
    val expectNum: String, //物料预期数量
    val receiveNum: String, //收货数量
    val sender:String //发货人
) :
    Serializable
