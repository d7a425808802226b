package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

/**
*功能：复核下单
*/
data class TaskList<T>(
    val list: List<T>
) : Serializable {
}
