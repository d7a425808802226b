/*
 * MVP contract for not-yet-reviewed items. getNotReviewList is paged by index and size, while
 * getNotReviewTaskList takes only the currentPage string. The View keeps three separate callbacks:
 * one for a first page, one for an empty result, and one for further pages.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.NotReviewBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import io.reactivex.Observable

interface ReviewFromNotReviewContract {
    interface Model : IModel {
        fun getNotReviewList(currentPage: String?, pageIndex: Int, pageSize: Int): Observable<BaseData<TaskList<NotReviewBean>>>
        fun getNotReviewTaskList(currentPage: String): Observable<BaseData<TaskList<NotReviewBean>>>
    }

    interface View : IView {
        fun showNotReviewList(t: TaskList<NotReviewBean>)
        fun showNotReviewEmpty()
        fun showMoreNotReviewList(t: TaskList<NotReviewBean>)
    }
}
