package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
*功能：复核下单
*/
data class ScanPackageResultBean(
    val orderCode: String,
    val moveDocId: String,
    val totalNum: String,//总箱数
    val boxBarcode: String//箱码
) : Serializable {
}
