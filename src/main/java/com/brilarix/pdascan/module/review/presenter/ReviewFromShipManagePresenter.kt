/*
 * Queries a ship count and confirms shipment of a scanned code. Both update the view with a
 * NoTaskScanReturnBean. loadShipCount only refreshes the display and ignores failures.
 * confirmShipment first sends status 200 and then shows the bean returned by the confirmation. A
 * failed confirmation sends status 40400 to the view only when AppManager's shouldReportError
 * accepts the error code.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.review.contract.ReviewFromShipManageContract
import com.brilarix.pdascan.module.review.model.ReviewFromShipManageModel

class ReviewFromShipManagePresenter : BasePresenter<ReviewFromShipManageContract.Model, ReviewFromShipManageContract.View>(), IPresenter<ReviewFromShipManageContract.View> {
    override fun createModel(): ReviewFromShipManageContract.Model {
        return ReviewFromShipManageModel()
    }

    /**
     * Loads today's ship count.
     */
    fun loadShipCount() {
        model.queryShipCount()
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<NoTaskScanReturnBean>(this) {
                override fun onSuccess(data: BaseData<NoTaskScanReturnBean>?) {
                    // Nothing is shown when either the response or its payload is null.
                    data?.data?.let { getView().showShipCount(it) }
                }

                // Failures make no view call, so the count already on screen stays as it is.
                override fun onFailure(e: ApiException?) {}
            })
    }

    /**
     * Confirms the shipment for one scanned code.
     */
    fun confirmShipment(code: String) {
        model.confirmShipment(code)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<NoTaskScanReturnBean>(this) {
                override fun onSuccess(data: BaseData<NoTaskScanReturnBean>?) {
                    data?.let {
                        if (it.data != null) {
                            // Status 200 is sent before the count update, and only when the
                            // payload is non-null, so an empty success changes nothing.
                            getView().onStatusChanged(200)
                            getView().showShipCount(it.data)
                        }
                    }
                }

                override fun onFailure(e: ApiException?) {
                    // A null exception is checked as code 0.
                    if (AppManager.getInstance().shouldReportError(e?.code ?: 0)) {
                        getView().onStatusChanged(40400)
                    }
                }
            })
    }
}
