/*
 * Wraps a list of CrossListItemInfo entries in one Serializable container.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class CrossListInfo(val list: List<CrossListItemInfo>) : Serializable
