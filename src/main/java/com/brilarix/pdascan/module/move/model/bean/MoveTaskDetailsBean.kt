package com.brilarix.pdascan.module.move.model.bean

import java.io.Serializable

/**
 * 获取移位任务明细集合
 */
data class MoveTaskDetailsBean(
    val start: Int,
    val list: MutableList<MoveTaskItemBean>
) : Serializable
