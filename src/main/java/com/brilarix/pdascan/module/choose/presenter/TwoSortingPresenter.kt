/*
 * Fetches two-stage sorting data for a view through the model and routes each response back to it.
 * Each method builds the model's request, composes Transformer.switchSchedulers() and then
 * view.bindLifecycle(), and subscribes a ProgressObserver. Its onSuccess hands the payload to the
 * view, and its onFailure reports status 40403. loadTwoSorting is keyed by an order number, and
 * loadSortingDetails by five move, wave and goods identifiers passed through unchanged.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.TwoSortingContract
import com.brilarix.pdascan.module.choose.model.TwoSortingModel
import com.brilarix.pdascan.module.choose.model.bean.TwoSorting
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails

class TwoSortingPresenter : BasePresenter<TwoSortingContract.Model, TwoSortingContract.View>(), IPresenter<TwoSortingContract.View> {

    override fun createModel(): TwoSortingContract.Model {
        return TwoSortingModel()
    }

    fun loadTwoSorting(orderNum: String) {
        model.loadTwoSorting(orderNum).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TwoSorting>(this) {
                override fun onSuccess(data: BaseData<TwoSorting>?) {
                    // data!! requires a non-null response wrapper, and a null one throws
                    // NullPointerException here. The inner data goes to the view without its own
                    // null check.
                    view.showTwoSorting(data!!.data)
                }

                override fun onFailure(e: ApiException) {
                    view.onStatusChanged(40403)
                }
            })
    }

    fun loadSortingDetails(moveCode: String, moveID: String, waveDocCode: String, waveDocId: String, goodsNum: String) {
        model.loadTwoSortingDetails(moveCode, moveID, waveDocCode, waveDocId, goodsNum).compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TwoSortingDetails>(this) {
                override fun onSuccess(data: BaseData<TwoSortingDetails>?) {

                    view.showTwoSortingDetails(data!!.data)
                }

                override fun onFailure(e: ApiException) {
                    // Every failure reports 40403, whatever the exception's own code. Unlike
                    // loadTwoSorting, a detail failure also calls showError after it.
                    view.onStatusChanged(40403)
                    view.showError()
                }
            })
    }
}
