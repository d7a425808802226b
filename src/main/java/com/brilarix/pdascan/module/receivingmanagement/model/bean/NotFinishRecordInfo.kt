/*
 * Describes an unfinished scan record: its scan id, source order number, address and companies.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

/**
 * Scan id, source number and company list may be null, but address may not.
 */
data class NotFinishRecordInfo(
    /**
     * 扫码唯一标识
     */
    val planScanId: String?,
    /**
     * 来源单号
     */
    val sourceReturn: String?,
    /**
     * 地址
     */
    val address: String,
    /**
     * 公司
     */
    val companyList: List<CompanyBean>?


) : Serializable
