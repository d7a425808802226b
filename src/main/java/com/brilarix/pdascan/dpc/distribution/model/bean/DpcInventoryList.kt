package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

/** dpc 库存清单  实体类 */
data class DpcInventoryList(
    val dpcInventoryList: List<OutputScanListPackageDetailsInfo>,
) : Serializable
