/*
 * Inventory query payload: an item barcode or location with its per-location rows.
 */
package com.brilarix.pdascan.module.inventory.model.bean

import java.io.Serializable

data class CompanyItems(
    val itemBarCode: String,
    val locations: List<CompanyItemDetails>,
    val locationCode: String,
    val type: String,
    val status: String
) : Serializable
