package com.brilarix.pdascan.module.statistics.contract

import com.brilarix.baselibs.mvp.IModel

/**
 * @description 个人统计契约
 */
interface PersonalStatisticsContract {

    /**
     * 个人统计模型
     */
    interface Model : IModel
}
