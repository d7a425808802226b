/*
 * The commit result holds two booleans set by the server, flag and end.
 */
package com.brilarix.pdascan.module.check.model.bean

import java.io.Serializable

data class CheckFlagEntity(
        val flag: Boolean,
        val end: Boolean
) : Serializable
