/*
 * Defines the contract for the newer wave list page. The model pages through waves with a search
 * key and claims a wave by its waveDocId. The view shows the list, asks before claiming a task
 * already in progress, and opens the details for a chosen row.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.TaskList
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import io.reactivex.Observable

/**
 * 波次拣货列表（新版）
 * @desc 波次拣货列表页面契约类
 */
interface WavePickingNewContract {
    interface Model : IModel {
        /**
         * 获取波次列表，每页limit条，requestEntity为搜索内容
         */
        fun getPickingNewList(start: Int, limit: Int, searchKey: String): Observable<BaseData<TaskList<WavePickingListItemEntity>>>

        /**
         * 认领波次任务；confirm为true时确认领取已在作业中的任务
         */
        fun claimNewPickingTask(waveDocId: String, confirm: Boolean): Observable<BaseData<Any>>
    }

    /**
     * Both showClaimConfirm and openWaveDetails identify the wave by its position in the list, not
     * by its id.
     */
    interface View : IView {
        /**
         * 显示波次列表
         */
        fun showWaveList(data: MutableList<WavePickingListItemEntity>)

        /**
         * 任务已在作业中，确认是否领取
         */
        fun showClaimConfirm(position: Int)

        /**
         * 打开波次拣货详情
         */
        fun openWaveDetails(position: Int)
    }
}
