package com.brilarix.pdascan.module.statistics.model

import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.module.statistics.contract.WarehouseStatisticsContract

/**
 * @description 仓库统计模型
 */
class WarehouseStatisticsModel : BaseModel(), WarehouseStatisticsContract.Model
