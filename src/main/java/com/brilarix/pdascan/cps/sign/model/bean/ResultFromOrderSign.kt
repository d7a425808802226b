package com.brilarix.pdascan.cps.sign.model.bean

import java.io.Serializable

/**
 *    desc   : 订单确认实体类
 */
data class ResultFromOrderSign(
    val isFinish: Boolean
): Serializable
