package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

/**
 *
 * @description   标签的解析结果
 **/
data class LabelResultBean(
    //扫描的类型 0,货位 1,物料 2,包裹 3,站台,4,托盘
    val scanType: Int,
    val itemId: String,
    val itemName: String,
    val quantity: String,
    val tagId: String,
) :
    Serializable
