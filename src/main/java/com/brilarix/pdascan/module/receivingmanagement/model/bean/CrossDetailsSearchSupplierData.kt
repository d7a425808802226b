/*
 * Holds one supplier's orgId, name and code as non-null strings.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class CrossDetailsSearchSupplierData(
    val orgId: String,
    val supplierName: String,
    val supplierCode: String
) : Serializable
