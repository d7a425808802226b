package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
 * 站点同步复核请求结果
 */
data class ReviewFromStoreListItem(
    // 区编码
    val areaCode: String,
    // 站点code
    val lot: String,
    //周转同步Id
    val route: String,
    // 周转筐编号
    val containerCount: String
):Serializable
