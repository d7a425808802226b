/*
 * Loads the details of one ship review task and submits per-item review results. Each runs as a
 * lifecycle-bound request whose response goes straight to the view. loadShipTaskDetails asks for
 * details by code, item bar code and an optional last flag, and shows an empty state on failure.
 * submitShipReview passes its eleven arguments to the model in the same order and shows the
 * returned ReviewTaskInfo. On failure it asks AppManager whether the error code should be reported
 * before sending status 40400 to the view.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.pdascan.module.review.contract.ReviewFromShipDetailsContract
import com.brilarix.pdascan.module.review.model.ReviewFromShipDetailsModel
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoDetails

class ReviewFromShipDetailsPresenter : BasePresenter<ReviewFromShipDetailsContract.Model, ReviewFromShipDetailsContract.View>(), IPresenter<ReviewFromShipDetailsContract.View> {
    override fun createModel(): ReviewFromShipDetailsContract.Model {
        return ReviewFromShipDetailsModel()
    }

    fun loadShipTaskDetails(code: String, itemBarCode: String, lastFlag: Boolean?) {
        model.getShipTaskDetails(code, itemBarCode, lastFlag)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskListInfoDetails>(this) {
                override fun onSuccess(data: BaseData<TaskListInfoDetails>?) {
                    // The payload is passed on even when it is null, so showShipTaskDetails must
                    // accept null.
                    getView().showShipTaskDetails(data?.data)
                }

                override fun onFailure(e: ApiException?) {
                    // Every failure produces the empty state, whatever its code or message.
                    getView().showShipDetailEmpty()
                }
            })
    }

    fun submitShipReview(
        moveDocDetailId: String,
        code: String,
        itemBarCode: String,
        reviewQuantity: String,
        snCode: String,
        scanCountSum: String?,
        scanUser: String?,
        lastFlag: Boolean?,
        opType: String?,
        productCode: String?,
        scanTime: String?
    ) {
        // The argument order must match the model's signature exactly. Most parameters are
        // Strings, so a swap would still compile.
        model.submitShipReview(
            moveDocDetailId,
            code,
            itemBarCode,
            reviewQuantity,
            snCode,
            scanCountSum,
            scanUser,
            lastFlag,
            opType,
            productCode,
            scanTime
        )
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ReviewTaskInfo>(this) {
                override fun onSuccess(data: BaseData<ReviewTaskInfo>?) {
                    getView().showShipReview(data?.data)
                }

                override fun onFailure(e: ApiException?) {
                    // A null exception or a missing code is checked as 0. The view hears about the
                    // failure only when shouldReportError accepts that code.
                    if (AppManager.getInstance().shouldReportError(e?.code ?: 0)) {
                        getView().onStatusChanged(40400)
                    }
                }
            })
    }
}
