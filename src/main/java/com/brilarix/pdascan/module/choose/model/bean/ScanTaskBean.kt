/*
 * Serializable data class whose equNo and moveDocCode can be reassigned while recordId stays
 * fixed.
 */
package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

data class ScanTaskBean(val recordId: String, var equNo: String, var moveDocCode: String) : Serializable
