/*
 * Loads the detail of one fast-ship task, found by a code and an item barcode, and hands it to the
 * view. loadTaskDetail sends a single model request through the scheduler transformer and the
 * lifecycle binding. On success the view gets the data, possibly null; on failure it gets status
 * 40400, but only when AppManager accepts the error code.
 */
package com.brilarix.pdascan.module.review.presenter

import android.annotation.SuppressLint
import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.pdascan.module.review.contract.ReviewFromFastShipDetailsContract
import com.brilarix.pdascan.module.review.model.ReviewFromFastShipDetailsModel
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoBean

class ReviewFromFastShipDetailsPresenter : BasePresenter<ReviewFromFastShipDetailsContract.Model, ReviewFromFastShipDetailsContract.View>(), IPresenter<ReviewFromFastShipDetailsContract.View> {
    override fun createModel(): ReviewFromFastShipDetailsContract.Model = ReviewFromFastShipDetailsModel()

    @SuppressLint("CheckResult")
    fun loadTaskDetail(code: String, itemBarCode: String) {
        model.getFastShipTaskDetail(code, itemBarCode)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskListInfoBean>(this) {
                    override fun onSuccess(result: BaseData<TaskListInfoBean>?) {
                        // Null data is passed through, so showFastShipTaskDetail must accept null.
                        view.showFastShipTaskDetail(result?.data)
                    }

                    override fun onFailure(e: ApiException?) {
                        // A null exception is checked as code 0; when shouldReportError returns
                        // false the failure leaves the view untouched.
                        if (AppManager.getInstance().shouldReportError(e?.code ?: 0)) {
                            view.onStatusChanged(40400)
                        }
                    }
                })
    }
}
