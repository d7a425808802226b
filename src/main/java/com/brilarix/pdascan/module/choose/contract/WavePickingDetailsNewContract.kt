/*
 * Defines the newer wave-picking detail contract, where tasks are addressed by waveDocId and a
 * position number instead of order and move document ids. The model loads a task and confirms it
 * with a PickSendInfo. The view shows the task and handles the confirmation result.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import io.reactivex.Observable

/**
 * 波次拣货详情（新版）
 * @desc 波次拣货详情页面契约类
 */
interface WavePickingDetailsNewContract {
    interface Model : IModel {
        /**
         * 确认拣货
         */
        fun confirmPickingDetails(params: PickSendInfo): Observable<BaseData<WavePickingListItemEntity>>

        /**
         * 加载第nextNumber条拣货任务
         */
        fun getPickingDetailsNew(waveDocId: String, nextNumber: Int): Observable<BaseData<WavePickingListItemEntity>>
    }

    interface View : IView {
        /**
         * 显示拣货任务
         */
        fun showWaveDetail(data: WavePickingListItemEntity)

        /**
         * 确认拣货结果：最后一条时结束，否则加载下一条
         */
        fun onPickSucceeded(data: WavePickingListItemEntity)
    }
}
