package com.brilarix.pdascan.cps.sign.model.bean

import java.io.Serializable

/**
 *    desc   : 详情单条查询
 */
data class OrderDetailsFromOrderSign (
    val isSuccess: Boolean,
    val isFinish: Boolean,
    val detailEntity: OrderDetailsEntityFromOrderSign
): Serializable
