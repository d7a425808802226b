/*
 * MVP contract for a paged fast-ship task list. The Model fetches one page by sourceId, page index
 * and page size as BaseData<TaskListInfo>, and the View either shows that page or is told the
 * request failed.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo
import io.reactivex.Observable

interface ReviewFromFastShipContract {
    interface Model : IModel {
        fun getFastShipTaskList(sourceId: String?, pageIndex: Int, pageSize: Int): Observable<BaseData<TaskListInfo>>
    }

    interface View : IView {
        fun showFastShipTaskList(t: TaskListInfo)
        /**
         * Called when the fast-ship task list request fails.
         */
        fun onFastShipListFailed()
    }
}
