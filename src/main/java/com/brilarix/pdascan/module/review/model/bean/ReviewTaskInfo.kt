package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable
import java.math.BigDecimal

/**
*功能：复核下单
*/
data class ReviewTaskInfo(
    val whetherTheEnd: Boolean,//是否为尾程
    val whetherReviewTrackingNo: Boolean,//是否启用跟踪号复核
    val pickingQuantity: BigDecimal,//拣货量
    val alreadyReviewQuantity: BigDecimal,//已复核量
    val totalReviewQuantity: String?//累计复核量
) : Serializable {
}
