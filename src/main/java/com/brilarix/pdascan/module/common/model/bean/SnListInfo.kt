package com.brilarix.pdascan.module.common.model.bean

import java.io.Serializable

/**
 * SN管理-列表信息
 * @param asnCode ASN单号
 * @param moveDocCode 入库通知单号
 * @param itemName 商品名称
 * @param itemBarCode 条形码
 * @param itemCode 商品编号
 * @param snCodeList SN列表
 */
data class SnListInfo(
        val asnCode: String?,
        val moveDocCode: String?,
        val itemName: String?,
        val itemBarCode: String?,
        val itemCode: String?,
        val snCodeList: List<String>?
) : Serializable
