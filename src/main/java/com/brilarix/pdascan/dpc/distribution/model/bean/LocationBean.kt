package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

/** 查询单号库位信息  实体类 */
data class  LocationBean(
        val location:String //库位信息
):Serializable
