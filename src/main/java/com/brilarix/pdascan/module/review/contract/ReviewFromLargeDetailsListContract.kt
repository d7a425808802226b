/*
 * MVP contract for the paged item list under one large task. The Model returns a TaskList page for
 * a source and review id, while the View's showDetailList takes a plain List. The View therefore
 * receives only the items, not the TaskList wrapper.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.ReviewFromLargeDetailsListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList
import io.reactivex.Observable

interface ReviewFromLargeDetailsListContract {
    interface Model : IModel {
        fun getDetailList(sourceId: String?, reviewId: String?, pageIndex: Int, pageSize: Int): Observable<BaseData<TaskList<ReviewFromLargeDetailsListItem>>>
    }

    interface View : IView {
        fun showDetailList(list: List<ReviewFromLargeDetailsListItem>)
    }
}
