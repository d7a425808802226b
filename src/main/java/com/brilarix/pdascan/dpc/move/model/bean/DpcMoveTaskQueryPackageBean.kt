package com.brilarix.pdascan.dpc.move.model.bean

import java.io.Serializable

/**
 * <Pre>
 * @desc 描述:  查询包裹所返回的对象
*</Pre> */
data class DpcMoveTaskQueryPackageBean(val itemName: String?,
                                       val receiver:String?,
                                       val waybillCode:String?,
                                       val warehouseLocation:String) : Serializable
