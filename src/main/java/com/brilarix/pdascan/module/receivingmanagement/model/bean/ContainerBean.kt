/*
 * Holds a numeric containerId, the bePickBillCode flag and a message, all declared non-null.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class ContainerBean(val containerId: Int, val bePickBillCode: Boolean, val message: String): Serializable
