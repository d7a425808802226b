/*
 * Ties personal statistics to its model, with the plain IView as view type, so no screen-specific
 * callbacks are declared.
 */
package com.brilarix.pdascan.module.statistics.presenter

import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.statistics.contract.PersonalStatisticsContract
import com.brilarix.pdascan.module.statistics.model.PersonalStatisticsModel

/**
 * @description 个人统计
 */
class PersonalStatisticsPresenter : BasePresenter<PersonalStatisticsContract.Model, IView>() {

    /**
     * Builds a new model on each call and never returns null, although the return type allows it.
     */
    override fun createModel(): PersonalStatisticsContract.Model? {
        return PersonalStatisticsModel()
    }
}
