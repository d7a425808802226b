/*
 * MVP contract for one fast-ship task. The Model loads it by non-null sourceId and reviewId, while
 * the View's showFastShipTaskDetail accepts a null bean.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoBean
import io.reactivex.Observable

interface ReviewFromFastShipDetailsContract {
    interface Model : IModel {
        fun getFastShipTaskDetail(sourceId: String, reviewId: String): Observable<BaseData<TaskListInfoBean>>
    }

    interface View : IView {
        fun showFastShipTaskDetail(t: TaskListInfoBean?)
    }
}
