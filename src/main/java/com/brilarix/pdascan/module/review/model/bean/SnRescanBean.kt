package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
*功能：复核下单
*/
data class SnRescanBean(
    val nextType: Int//判断重扫sn 的 进一步操作类型
) : Serializable {
}
