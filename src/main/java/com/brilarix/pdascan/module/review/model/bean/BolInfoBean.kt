/*
 * Serializable holder of pack, bol, location and quantity fields; every field is nullable and
 * starts null, except reviewType, which starts at 0.
 */
package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

data class BolInfoBean(
    var packId: String? = null,
    var packCode: String? = null,
    var bolId: String? = null,
    var bolCode: String? = null,
    var bolCount:Int? = null,
    var locationId: String? = null,
    var moveQuantity: Int? = null,
    var reviewType: Int? = 0 , //0 是自动装车 1 是人工装车
    var itemBarCode: String? = null,
):Serializable
