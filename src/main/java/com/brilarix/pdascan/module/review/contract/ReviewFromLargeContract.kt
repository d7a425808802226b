/*
 * MVP contract for the paged large-task list. The Model asks for one page by sourceId, page index
 * and page size, returning a TaskList of TaskListInfoFromLarge inside BaseData. The View shows
 * that page or takes the separate failure callback.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge
import io.reactivex.Observable

interface ReviewFromLargeContract {
    interface Model : IModel {
        fun getLargeTaskList(sourceId: String?, pageIndex: Int, pageSize: Int): Observable<BaseData<TaskList<TaskListInfoFromLarge>>>
    }

    interface View : IView {
        fun showLargeTaskList(t: TaskList<TaskListInfoFromLarge>)
        /**
         * Failed-request path, kept separate from showing a list.
         */
        fun onLargeListFailed()
    }
}
