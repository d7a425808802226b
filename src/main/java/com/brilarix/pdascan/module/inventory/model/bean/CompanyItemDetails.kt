/*
 * One location row of an item, with quantity and status kept as strings.
 */
package com.brilarix.pdascan.module.inventory.model.bean

import java.io.Serializable

data class CompanyItemDetails (
    val companyName: String,
    val locationCode: String,
    val quantity: String,
    val invStatus: String,
    val itemBarCode: String
) : Serializable
