/*
 * One row of the return-pack list, holding planned and actual return counts for a warehouse area.
 */
package com.brilarix.pdascan.module.return_pack.model.bean

import java.io.Serializable

data class ReturnPackageDetailsListItem(
    val route: String,
    val packCode: String,
    val warehouseArea: String,
    val planReturnNum: String,
    val actReturnNum: String,
    val warehouseName: String
):Serializable
