/*
 * Ties warehouse statistics to its model, with the plain IView as view type, so no screen-specific
 * callbacks are declared.
 */
package com.brilarix.pdascan.module.statistics.presenter

import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.statistics.contract.WarehouseStatisticsContract
import com.brilarix.pdascan.module.statistics.model.WarehouseStatisticsModel

/**
 * @description 仓库统计
 */
class WarehouseStatisticsPresenter : BasePresenter<WarehouseStatisticsContract.Model, IView>() {

    /**
     * Builds a new model on each call and never returns null, although the return type allows it.
     */
    override fun createModel(): WarehouseStatisticsContract.Model? {
        return WarehouseStatisticsModel()
    }
}
