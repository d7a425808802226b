/*
 * MVP contract for a single large task. The Model loads TaskListInfoFromLarge by non-null sourceId
 * and reviewId, and the View accepts a result that may be null.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge
import io.reactivex.Observable

interface ReviewFromLargeDetailsContract {
    interface Model : IModel {
        fun getLargeTaskDetail(sourceId: String, reviewId: String): Observable<BaseData<TaskListInfoFromLarge>>
    }

    interface View : IView {
        fun showLargeTaskDetail(t: TaskListInfoFromLarge?)
    }
}
