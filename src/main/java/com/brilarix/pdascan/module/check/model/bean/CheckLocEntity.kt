/*
 * Holds a location name and start value from the location list call, and is Serializable like the
 * other check beans.
 */
package com.brilarix.pdascan.module.check.model.bean

import java.io.Serializable

data class CheckLocEntity(
        val name: String,
        val start: Int
) : Serializable
