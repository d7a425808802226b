/*
 * Same shape as MyWavePickerListContract but with its own types: pages arrive as the choose
 * module's TaskList of WavePickingListItemEntity rather than OrderPickingEntity, and a claim is
 * cancelled by wavedoc id instead of movedoc id. removeItem takes a list position that the cancel
 * call does not carry, so the caller has to keep it.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.TaskList
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import io.reactivex.Observable

/**
 * 我的波次拣货任务（新版）：分页列表、取消认领
 */
interface MyWavePickerListNewContract {
    interface Model : IModel {
        fun loadWavePickingList(pageIndex: Int, pageSize: Int): Observable<BaseData<TaskList<WavePickingListItemEntity>>>

        fun cancelClaim(wavedocId: String): Observable<BaseData<Any>>
    }

    interface View : IView {
        fun showWavePickingList(data: List<WavePickingListItemEntity>)

        fun removeItem(position: Int)
    }
}
