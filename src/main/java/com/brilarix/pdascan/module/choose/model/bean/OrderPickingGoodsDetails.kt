package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

/**
 * 右侧弹窗具体信息的bean
 */
data class OrderPickingGoodsDetails(
    val type: Int,
    val barCode: String
) :
    Serializable
