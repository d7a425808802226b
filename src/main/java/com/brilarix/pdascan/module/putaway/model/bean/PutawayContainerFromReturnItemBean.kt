/*
 * One put-away line of a returned container, with quantities and location codes kept as strings
 * and move-document lists left as raw JsonElement values.
 */
package com.brilarix.pdascan.module.putaway.model.bean

import com.google.gson.JsonElement

import java.io.Serializable

data class PutawayContainerFromReturnItemBean(

    //店铺
    val shopNick: String,

    //退货上架数量
    val returnNumber: String,
    //实际上架数量BU
    val returnQuantityBU: String,

    /**
     * 暂存货位编码
     * */
    val toLoc: String,

    /**
     * 暂存货位id
     * */
    val toLocId: String,

    /**
     *  目的货位编码
     * */
    val actLocCode: String,
    //移库单id  集合
    val moveDocIdList: JsonElement,
    //移库单编码
    val moveDocCodeList: JsonElement
) : Serializable {
    /**
     * Returns only shopNick, so converting an item to a string yields just the shop name.
     */
    override fun toString(): String {
        return shopNick
    }
}
