package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.TaskList
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import io.reactivex.Observable

/**
 * 波次拣货列表
 * @desc 波次拣货列表页面契约类
 */
interface WavePickingNewContract {
    interface Model : IModel {
        /**
         * 获取波次列表
         */
        fun queryWavePickingList(page: Int, pageCount: Int, barCode: String): Observable<BaseData<TaskList<WavePickingListItemEntity>>>

        /**
         * forceCancel is passed as given. Nothing here asks the user or retries.
         */
        fun cancelWavePickingTask(wavedocId: String, forceCancel: Boolean): Observable<BaseData<Any>>
    }

    /**
     * The counts come through two separate Int callbacks, apart from the list itself.
     */
    interface View : IView {
        /**
         * 显示波次列表
         */
        fun showWavePickingList(dataList: List<WavePickingListItemEntity>)

        /**
         * 显示待办统计
         */
        fun showPendingCount(pending: Int)

        /**
         * 显示任务统计
         */
        fun showTaskCount(task: Int)
    }
}
