/*
 * Wraps a non-null list of supplier search results in one Serializable object.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class CrossDetailsSearchSupplierBean(val list: List<CrossDetailsSearchSupplierData>) : Serializable
