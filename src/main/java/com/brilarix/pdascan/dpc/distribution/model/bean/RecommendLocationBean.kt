/*
 * Pairs a recommended inventory location with its accompanying voice prompt text.
 */
package com.brilarix.pdascan.dpc.distribution.model.bean

import java.io.Serializable

data class RecommendLocationBean(
    val inventoryLocation:String,//库位
    val voicePrompt:String//语音提示
):Serializable
