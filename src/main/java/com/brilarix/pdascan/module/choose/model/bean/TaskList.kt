/*
 * Generic Serializable wrapper around one list; serializing it succeeds only when the list and its
 * elements are serializable.
 */
package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

data class TaskList<T>(val list: List<T>) : Serializable
