package com.brilarix.pdascan.module.choose.model.bean

import java.io.Serializable

/**
 * Every field has a default, so an empty instance can be built and then filled in. Serializing
 * also writes the nested list items, so they must be Serializable too.
 */
data class PickSendInfo(
    var itemName: String? = null,//物品的名称
    var itemCode: String? = null,//物品编码
    var locationCode: String? = null,//货位编号
    var moveQty: String? = null,//移动数量
    var workDocId: String? = null,//工作单id
    var moveDocId: String? = null,//拣货批次id
    var waveDocId: String? = null,//提货任务批次id
    var taskId: String? = null,//提货任务id
    var nextNumber: String? = null,//需要提多少个货品
    var list: List<PickSendListDetails>? = null,//右弹详情列表
    var inventoryId: String? = null,//库存id
    var taskList: List<Long>? = null,//任务id集合
    var locationId: String? = null,//货位id
    var unFinishQuantityBu: String? = null,//未完成数量
    var isLast: Boolean = false,//是 true 否 false
    var lot: String? = null
) :
    Serializable
