package com.brilarix.pdascan.module.statistics.model

import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.module.statistics.contract.PersonalStatisticsContract

/**
 * @description 个人统计模型
 */
class PersonalStatisticsModel : BaseModel(), PersonalStatisticsContract.Model
