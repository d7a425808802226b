/*
 * Pairs a BigDecimal review quantity with a Boolean multi-scan flag in one Serializable value.
 */
package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable
import java.math.BigDecimal

data class PostDataFromSn(
    //复核数量
    val reviewQuantity: BigDecimal,
    //是否多扫
    val flag: Boolean
) : Serializable
