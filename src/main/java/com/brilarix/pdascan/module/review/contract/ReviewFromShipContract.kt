/*
 * MVP contract for the paged ship task list. The Model fetches one page by sourceId, index and
 * size as BaseData<TaskListInfo>, and the View shows it or handles the failure callback.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo
import io.reactivex.Observable

interface ReviewFromShipContract {
    interface Model : IModel {
        fun getShipTaskList(sourceId: String?, pageIndex: Int, pageSize: Int): Observable<BaseData<TaskListInfo>>
    }

    interface View : IView {
        fun showShipTaskList(t: TaskListInfo)
        /**
         * Called when the ship task list request fails.
         */
        fun onShipListFailed()
    }
}
