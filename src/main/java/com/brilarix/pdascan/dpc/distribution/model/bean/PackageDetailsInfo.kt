/*
 * Immutable, serializable pairing of a package number with its inventory location.
 */
package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

data class PackageDetailsInfo(
    val packageNo:String,//单号
    val inventoryLocation:String//库位
):Serializable
