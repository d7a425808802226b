package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

/**
 *
 * @description   容器拣货的对象
 * 包号（packCode）、容器ID（containerId）、容器编码（containerCode）
 **/
data class ContainerPickBean(
    //包号
    var packCode: String,
    //包号id
    val packId: String,
    //箱包号beam
    val itemBarCode: String,
    //容器id
    val containerId: String,
    //容器编码
    val containerCode: String,
    //容器托盘包裹数
    val packCount: String,
    //目的地
    val route: String,
    //容器托盘类型 1-托盘 2-预配装托盘
    val type: String,
    //容器托盘所在库区
    var areaCode: String
) :
    Serializable
