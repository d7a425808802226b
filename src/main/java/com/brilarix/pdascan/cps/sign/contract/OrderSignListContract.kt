/*
 * Declares the MVP contract for the order-sign task list: the model fetches one page for an
 * optional search value, and the view receives that page.
 */
package com.brilarix.pdascan.cps.sign.contract

import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.cps.sign.model.bean.TaskListInfoFromOrderSign
import com.brilarix.pdascan.module.review.model.bean.TaskList
import io.reactivex.Observable

interface OrderSignListContract {
    interface View : IView {
        fun onTaskListLoaded(taskList: TaskList<TaskListInfoFromOrderSign>)
    }

    interface Model : IModel {
        /**
         * The sign parameter is nullable, so a page can be requested with no search value.
         */
        fun queryTaskList(sign: String?, pageIndex: Int, pageSize: Int): Observable<com.allen.library.bean.BaseData<TaskList<TaskListInfoFromOrderSign>>>
    }
}
