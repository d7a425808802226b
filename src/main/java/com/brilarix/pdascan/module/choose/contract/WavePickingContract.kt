/*
 * Declares the wave-picking list contract. The Model pages through wave tasks by start, limit and
 * search key, and claims one task by its movedoc ID with a confirm flag. The View shows the rows,
 * asks to confirm a claim, or opens a task, each by list position.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity
import io.reactivex.Observable

/**
 * 波次拣货列表：分页搜索、认领（已在作业中时确认后再认领）
 */
interface WavePickingContract {
    interface Model : IModel {
        fun loadWavePicking(start: Int, limit: Int, searchKey: String): Observable<BaseData<OrderPickingEntity>>

        fun claimWaveTask(movedocId: String, confirm: Boolean): Observable<BaseData<Any>>
    }

    interface View : IView {
        fun showWaveList(data: List<OrderPickingEntity.OPListEntity>)

        fun showClaimConfirm(position: Int)

        fun openWaveDetails(position: Int)
    }
}
