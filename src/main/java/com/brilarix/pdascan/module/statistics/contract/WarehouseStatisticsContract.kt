package com.brilarix.pdascan.module.statistics.contract

import com.brilarix.baselibs.mvp.IModel

/**
 * @description 仓库统计契约
 */
interface WarehouseStatisticsContract {

    /**
     * 仓库统计模型
     */
    interface Model : IModel
}
