/*
 * Carries one serializable task row whose route, plan and review counts are all plain strings.
 */
package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

data class TaskListInfoFromLarge(
    val taskId: String,
    val code: String,
    val route: String,
    val planNum: String,
    val reviewNum: String
): Serializable
