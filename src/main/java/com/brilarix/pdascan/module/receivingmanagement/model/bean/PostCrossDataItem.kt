/*
 * Holds one serializable cross-dock row; quantities such as planQty and moveQty are kept as
 * Strings, not numbers.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class PostCrossDataItem(
    val flag: String,
    val grade: String,
    val location: String,
    val moveDetailID: String,
    val moveQty: String,
    val pickID: String,
    val planQty: String,
    val supplier: String
) : Serializable
