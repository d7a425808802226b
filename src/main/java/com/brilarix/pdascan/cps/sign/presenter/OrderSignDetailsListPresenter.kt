/*
 * Sends order-sign detail requests to the model and reports each outcome to the view. Both methods
 * take a stream from the model built by createModel, switch schedulers, bind it to the view's
 * lifecycle and subscribe a ProgressObserver whose callbacks call one view method. signAbnormal
 * reports any failure as status 40400, while loadOrderDetailsList drops failures and empty
 * responses without telling the view.
 */
package com.brilarix.pdascan.cps.sign.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.cps.sign.contract.OrderSignDetailsListContract
import com.brilarix.pdascan.cps.sign.model.OrderSignDetailsListModel
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsEntityFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign
import com.brilarix.pdascan.module.review.model.bean.TaskList

/**
 * @desc ： 详情列表查询
 */
class OrderSignDetailsListPresenter :
    BasePresenter<OrderSignDetailsListContract.Model, OrderSignDetailsListContract.View>(),
    IPresenter<OrderSignDetailsListContract.View> {
    /**
     * Supplies the model that both request methods read through the inherited model property.
     */
    override fun createModel(): OrderSignDetailsListContract.Model {
        return OrderSignDetailsListModel()
    }
    //签单
    fun signAbnormal(
        orderId: String
    ){
        // Transformer.switchSchedulers() goes before bindLifecycle so the lifecycle binding wraps the already
        // transformed stream and disposal drops results that arrive after the view is gone.
        model.signAbnormal(orderId)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :
                ProgressObserver<ResultFromOrderSign>(this) {
                override fun onSuccess(result: BaseData<ResultFromOrderSign>?) {
                    // A null response or null data still reaches onListSignResult as null, so the
                    // view must handle that case.
                    view.onListSignResult(result?.data)
                }
                override fun onFailure(e: ApiException?) {
                    // The ApiException is not passed on, and the view sees only the fixed code
                    // 40400.
                    view.onStatusChanged(40400)
                }
            })
    }

    //查询商品详情列表
    fun loadOrderDetailsList(
        orderId: String,
        searchText: String,
        pageNo: Int,
        pageSize: Int
    ) {
        // searchText, pageNo and pageSize reach the model unchanged, and unlike signAbnormal the
        // observer is built with false as its second argument.
        model.queryDetailList(orderId,searchText,pageNo, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :
                ProgressObserver<TaskList<OrderDetailsEntityFromOrderSign>>(this,false) {
                override fun onSuccess(result: BaseData<TaskList<OrderDetailsEntityFromOrderSign>>?) {
                    // With a null response or null data, the let block is skipped and
                    // onDetailListLoaded is not called.
                    result?.data?.let { view.onDetailListLoaded(it) }
                }
                // Failures are swallowed here, and the view gets no callback.
                override fun onFailure(e: ApiException?) {
                }
            })
    }

}
