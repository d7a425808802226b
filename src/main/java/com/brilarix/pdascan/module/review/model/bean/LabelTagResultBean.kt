package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
 * 比例复核结果
 */
data class LabelTagResultBean(
    // 大类包装带条码
    val itemBarCode: String,
    // 可复核数量
    val lableReviewQuantity: String,
    // 大类明细id
    val moveDocDetailId: String,
    // 标签id
    val lableInfoId: String,
    // 大类名称
    val itemName: String,
    // 大类库位
    val locationCode: String,
    // 是否需要输入数量框
    val whetherNumWindow: Boolean,
):Serializable
