/*
 * Declares a paged fetch of scan records for one planScanId. The Model takes start and limit and
 * returns a BaseData-wrapped TaskList, and the View receives a plain List of NoTaskScanReturnBean.
 */
package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import io.reactivex.Observable

interface ReceivingFromNoTaskDetailsContract {
    interface Model : IModel {
        fun fetchNoTaskDetailsPage(
            planScanId: String?,
            start: Int,
            limit: Int
        ): Observable<BaseData<TaskList<NoTaskScanReturnBean>>>
    }

    interface View : IView {
        fun showNoTaskDetails(list: List<NoTaskScanReturnBean>)
    }
}
