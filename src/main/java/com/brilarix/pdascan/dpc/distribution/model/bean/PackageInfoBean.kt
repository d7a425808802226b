/*
 * Holds one consignee's contact details with scanned and total package counts, both kept as
 * strings.
 */
package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

data class PackageInfoBean(
    val consigneeName: String,
    val consigneeMobile: String,
    val consigneeAddress: String,
    val scannedPackageNum: String,
    val totalPackageNum: String
) : Serializable
