/*
 * Handles scanning, submitting and completing the detail entries of an order being signed.
 * scanOrderDetail and submitOrderDetail send the same order id, barcode and quantity string, and
 * differ only in the model call and the view callback they reach. signOrder sends only the order
 * id. Every request goes through the same scheduler switch and lifecycle binding, and every
 * failure reaches the view as status 40400 with the exception dropped.
 */
package com.brilarix.pdascan.cps.sign.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.cps.sign.contract.OrderSignDetailsContract
import com.brilarix.pdascan.cps.sign.model.OrderSignDetailsModel
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign

/**
 * @desc ：商品sku信息
 */
class OrderSignDetailsPresenter :
    BasePresenter<OrderSignDetailsContract.Model, OrderSignDetailsContract.View>(),
    IPresenter<OrderSignDetailsContract.View> {
    /**
     * The model built here serves all three requests, and this class keeps no state between them.
     */
    override fun createModel(): OrderSignDetailsContract.Model {
        return OrderSignDetailsModel()
    }
    //签单
    fun scanOrderDetail(
        orderId: String,
        barCode: String,
        sanQuantitybu: String
    ){
        // sanQuantitybu stays a String and is neither parsed nor checked here, so an empty or
        // non-numeric quantity reaches the model as it is.
        model.queryOrderDetails(orderId,barCode,sanQuantitybu)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :
                ProgressObserver<OrderDetailsFromOrderSign>(this) {
                override fun onSuccess(result: BaseData<OrderDetailsFromOrderSign>?) {
                    // A null response or null data is forwarded as null, so onDetailsRefreshed
                    // must accept null.
                    view.onDetailsRefreshed(result?.data)
                }
                override fun onFailure(e: ApiException?) {
                    view.onStatusChanged(40400)
                }
            })
    }

    //占位
    fun submitOrderDetail(
        orderId: String,
        barCode: String,
        sanQuantitybu: String
    ) {
        // The same three arguments as in scanOrderDetail go to a different model query, and
        // the result reaches onDetailsLoaded instead of onDetailsRefreshed.
        model.submitOrderDetail(orderId,barCode,sanQuantitybu)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :
                ProgressObserver<OrderDetailsFromOrderSign>(this) {
                override fun onSuccess(result: BaseData<OrderDetailsFromOrderSign>?) {
                    // Null is forwarded here in the same way, but into onDetailsLoaded.
                    view.onDetailsLoaded(result?.data)
                }
                override fun onFailure(e: ApiException?) {
                    view.onStatusChanged(40400)
                }
            })
    }

    //完成单据
    fun signOrder(
        orderId: String
    ){
        // Only the order id is sent, and the result goes to onSignResult, not to the list screen's
        // onListSignResult.
        model.signOrder(orderId)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :
                ProgressObserver<ResultFromOrderSign>(this) {
                override fun onSuccess(result: BaseData<ResultFromOrderSign>?) {
                    view.onSignResult(result?.data)
                }
                override fun onFailure(e: ApiException?) {
                    view.onStatusChanged(40400)
                }
            })
    }
}
