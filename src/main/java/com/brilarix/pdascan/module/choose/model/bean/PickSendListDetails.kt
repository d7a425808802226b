/*
 * Holds two string values as a Serializable data class with generated equality and copy.
 */
package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

data class PickSendListDetails(val moveQty: String, val turnOverBoxNum: String) : Serializable
