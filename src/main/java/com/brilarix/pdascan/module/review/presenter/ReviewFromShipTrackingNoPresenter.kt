/*
 * Submits a tracking number for a code. On success it sends the view status 100 and then a success
 * notice.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromShipTrackingNoContract
import com.brilarix.pdascan.module.review.model.ReviewFromShipTrackingNoModel

class ReviewFromShipTrackingNoPresenter : BasePresenter<ReviewFromShipTrackingNoContract.Model, ReviewFromShipTrackingNoContract.View>(), IPresenter<ReviewFromShipTrackingNoContract.View> {
    override fun createModel(): ReviewFromShipTrackingNoContract.Model {
        return ReviewFromShipTrackingNoModel()
    }

    fun submitTrackingNo(code: String, trackingNo: String) {
        model.submitTrackingNo(code, trackingNo)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this) {
                override fun onSuccess(data: BaseData<Any>?) {
                    // This runs on every success response, even a null BaseData, because the
                    // payload is never read. The status change always comes before
                    // showSubmitSuccess.
                    getView().onStatusChanged(100)
                    getView().showSubmitSuccess()
                }

                // No view call is made on failure here.
                override fun onFailure(e: ApiException?) {}
            })
    }
}
