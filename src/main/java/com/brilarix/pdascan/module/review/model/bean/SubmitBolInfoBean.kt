package com.brilarix.pdascan.module.review.model.bean

import com.brilarix.pdascan.module.choose.model.bean.OneShotShowReviewData
import java.io.Serializable

/**
*功能：复核下单
*/
data class SubmitBolInfoBean(
    val result: List<OneShotShowReviewData>
) : Serializable {
}
