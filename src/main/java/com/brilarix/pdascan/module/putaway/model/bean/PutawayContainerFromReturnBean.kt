/*
 * Holds a scanned return container's code, id and carrier name, plus its put-away detail lines,
 * which may be null.
 */
package com.brilarix.pdascan.module.putaway.model.bean

import java.io.Serializable

data class PutawayContainerFromReturnBean(
    val containerReturnCode: String,
    val containerReturnId: String,
    val carrierName: String,
    val putawayDetail: MutableList<PutawayContainerFromReturnItemBean>?
) : Serializable
