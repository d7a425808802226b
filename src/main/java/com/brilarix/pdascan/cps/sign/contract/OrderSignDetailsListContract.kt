/*
 * Declares the MVP contract for a paged list of order details under a sign. The model fetches one
 * page by sign and order number, with page index and size, and submits an abnormal sign. The view
 * receives the page as a TaskList or the nullable sign result.
 */
package com.brilarix.pdascan.cps.sign.contract

import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsEntityFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign
import com.brilarix.pdascan.module.review.model.bean.TaskList
import io.reactivex.Observable

interface OrderSignDetailsListContract {
    interface View : IView {
        fun onDetailListLoaded(taskList: TaskList<OrderDetailsEntityFromOrderSign>)
        fun onListSignResult(result: ResultFromOrderSign?)
    }

    interface Model : IModel {
        fun queryDetailList(sign: String, orderNo: String, pageIndex: Int, pageSize: Int): Observable<com.allen.library.bean.BaseData<TaskList<OrderDetailsEntityFromOrderSign>>>
        fun signAbnormal(sign: String): Observable<com.allen.library.bean.BaseData<ResultFromOrderSign>>
    }
}
