/*
 * One pack-return detail record, with the planned quantity and location next to the actual ones,
 * all kept as Strings.
 */
package com.brilarix.pdascan.module.return_pack.model.bean

import java.io.Serializable

data class ReturnPackageDetailsBean(

    val packReturnId: String,
    val packCode: String,
    val packReturnDetailId: String,
    val itemName: String,
    val planReturnNum: String,
    val toLoc: String,
    val actReturnNum: String,
    val actLoc: String
):Serializable
