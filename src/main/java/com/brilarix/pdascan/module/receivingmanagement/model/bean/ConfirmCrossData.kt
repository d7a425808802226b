/*
 * Carries a single Boolean flag in a Serializable data class.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class ConfirmCrossData(val flag: Boolean) : Serializable
