/*
 * Groups a nullable list of consignee package entries with actual and expected waybill and package
 * counts.
 */
package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

data class PackageInfoListBean(
    val pdaNumDetailEntityList: List<PackageInfoBean>?,
    val waybillNum: String,
    val packageNum: String,
    val expectWaybillNum: String,
    val expectPackageNum: String
) : Serializable
