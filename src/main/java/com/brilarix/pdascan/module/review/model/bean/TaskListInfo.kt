package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
*功能：复核下单
*/
data class TaskListInfo(
    val list: List<TaskListInfoBean>
) : Serializable {
}
