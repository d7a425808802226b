package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable
import java.math.BigDecimal

/**
*功能：复核下单
*/
data class TaskListInfoBean(
    val code: String,//复核单号
    val reviewQuantity: BigDecimal,//复核总量
    val pickingQuantity: BigDecimal,//拣货量
    val lastOperator: String,//最后操作人
    val reviewNum: String//批次号
) : Serializable {
}
