/*
 * Declares the view and model sides of the MVP contract for the order-sign details screen. The
 * model returns RxJava observables that wrap BaseData responses, for querying details, submitting
 * a detail and signing an order. The view receives the loaded details, the refreshed details or
 * the sign result, and each of these may be null.
 */
package com.brilarix.pdascan.cps.sign.contract

import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign
import io.reactivex.Observable

interface OrderSignDetailsContract {

    interface View : IView {
        fun onDetailsLoaded(detailsFromOrderSign: OrderDetailsFromOrderSign?)
        fun onDetailsRefreshed(detailsFromOrderSign: OrderDetailsFromOrderSign?)
        fun onSignResult(result: ResultFromOrderSign?)
    }

    interface Model : IModel {
        fun queryOrderDetails(sign: String, orderNo: String, orderType: String): Observable<com.allen.library.bean.BaseData<OrderDetailsFromOrderSign>>
        fun submitOrderDetail(sign: String, orderNo: String, orderType: String): Observable<com.allen.library.bean.BaseData<OrderDetailsFromOrderSign>>
        fun signOrder(sign: String): Observable<com.allen.library.bean.BaseData<ResultFromOrderSign>>
    }
}
