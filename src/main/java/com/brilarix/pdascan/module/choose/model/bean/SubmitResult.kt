/*
 * Serializable data class pairing an integer finishType with a packingQuantityMove string that may
 * be null.
 */
package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

data class SubmitResult(val finishType: Int, val packingQuantityMove: String?) : Serializable
