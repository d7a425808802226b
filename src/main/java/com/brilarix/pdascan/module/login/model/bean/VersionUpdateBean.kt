/*
 * Serializable update info: download link, force-update flag held as a string, and change notes.
 */
package com.brilarix.pdascan.module.login.model.bean

import java.io.Serializable

data class VersionUpdateBean(
    val downloadUrl: String,
    val isForceUpdate: String,
    val updateContent: String
) : Serializable
