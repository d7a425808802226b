/*
 * Drives a review detail screen by turning each user action into one model request and sending the
 * reply to a matching view callback. Every method uses the same chain: call
 * ReviewFromDetailContract.Model, apply the library's scheduler transformer, bind to the view's
 * lifecycle, then subscribe with a ProgressObserver whose success and failure branches call the
 * view. onCreate starts the flow by loading the default bill info once the lifecycle reaches
 * ON_CREATE. The other loads and submissions run only when the view calls them. No state is kept
 * between calls, so each reply goes to the view as it arrives.
 */
package com.brilarix.pdascan.module.review.presenter

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromDetailContract
import com.brilarix.pdascan.module.review.model.ReviewFromDetailModel
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean
import com.brilarix.pdascan.module.review.model.bean.SubmitBolInfoBean

class ReviewFromDetailPresenter : BasePresenter<ReviewFromDetailContract.Model, ReviewFromDetailContract.View>(), IPresenter<ReviewFromDetailContract.View> {

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is never stored, here
     * or in any other method of this presenter.
     */
    @SuppressLint("CheckResult")
    fun loadBarCodeInfo(taskNo: String?, barCode: String, code: Int) {
        model.getBarCodeInfo(taskNo, barCode, code)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<BarCodeInfoBean>(this) {
                override fun onSuccess(result: BaseData<BarCodeInfoBean>?) {
                    // result?.data yields null both when the whole envelope is null and when it
                    // carries no data, so showBarCodeInfo must accept null.
                    view.showBarCodeInfo(result?.data)
                }

                override fun onFailure(e: ApiException?) {
                    // A failed barcode lookup clears the item fields rather than showing the error
                    // state, unlike the pack code lookup below.
                    view.onBarCodeQueryFailed()
                }
            })
    }

    /**
     * Supplies the model implementation behind every request in this presenter.
     */
    override fun createModel(): ReviewFromDetailContract.Model = ReviewFromDetailModel()

    @SuppressLint("CheckResult")
    fun loadBolInfoByPackCode(packCode: String, taskId: String?, locCode: String?) {
        model.queryBolInfo(packCode, taskId, locCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<BolInfoBean>(this) {
                override fun onSuccess(result: BaseData<BolInfoBean>?) {
                    view.showBolInfoDetail(result?.data)
                }
                override fun onFailure(e: ApiException?) {
                    // Unlike a barcode miss, a failed pack code lookup puts the view in its error
                    // state.
                    view.showDetailError()
                }
            })
    }

    @SuppressLint("CheckResult")
    fun loadBolInfoByLocation(locationCode: String, taskNo: String?, code: String?, productCode: String?, origin: String?) {
        model.getBolDetail(locationCode, taskNo, code, productCode, origin)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<BolInfoBean>(this) {
                override fun onSuccess(result: BaseData<BolInfoBean>?) {
                    view.showBolDetail(result?.data)
                }

                // Failure is silent here: the view gets no callback, so the screen has no signal
                // that the location lookup failed.
                override fun onFailure(e: ApiException?) {
                }
            })
    }

    @SuppressLint("CheckResult")
    fun loadBolInfo() {
        model.getDefaultBolInfo()
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<BolInfoBean>(this) {
                override fun onSuccess(result: BaseData<BolInfoBean>?) {
                    view.showBolInfoSaved(result?.data)
                }

                // As with the location lookup, a failed default load makes no view call.
                override fun onFailure(e: ApiException?) {
                }
            })
    }


    @SuppressLint("CheckResult")
    fun submitBol(bolId: String?) {
        model.submitBol(bolId)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<SubmitBolInfoBean>(this) {
                override fun onSuccess(result: BaseData<SubmitBolInfoBean>?) {

                    // True only when the envelope, its data and the data's result list are all
                    // non-null and the list has at least one entry; for example two pending tasks
                    // give true, while a null data or an empty list gives false.
                    val hasData = result?.data?.result?.isNotEmpty() ?: false
                    if (hasData) {
                        // Pending tasks in the reply set status 40400, the same code used in
                        // onFailure, before the list is offered with a fixed prompt about
                        // unfinished reviews.
                        view.onStatusChanged(40400)
                        // The !! cannot throw here, since hasData is true only when result and its
                        // data are non-null.
                        view.showReviewOptions("您存在未完成复核的任务，请完成复核或者删除，是否立即查看？", result!!.data.result as ArrayList)
                    } else {
                        // An empty or missing list takes this path instead: status 100, the
                        // server's msg as a warning (null if the envelope is null), then the
                        // detail area is cleared.
                        view.onStatusChanged(100)
                        view.showWarning(result?.msg)
                        view.showDetailEmpty()
                    }
                }

                override fun onFailure(e: ApiException?) {
                    // A failed submit only reports 40400; no message or dialog is shown from here.
                    view.onStatusChanged(40400)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun submitBolQuantity(taskId: String?, code: String?, locationCode: String?, quantity: String, containerCode: String?, origin: String?, operator: String?) {

        // quantity is the only non-null argument; the nullable ids, operator and origin go to the
        // model unchanged.
        model.submitReviewDetail(taskId, code, locationCode, quantity, containerCode, origin, operator)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<BolInfoBean>(this) {
                override fun onSuccess(result: BaseData<BolInfoBean>?) {
                    view.showBolInfoResult(result?.data)
                }

                override fun onFailure(e: ApiException?) {
                    // On failure the view only gets status 40400, the same code used for a failed
                    // submitBol.
                    view.onStatusChanged(40400)
                }
            })
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // loadBolInfo runs automatically here, once this presenter is registered as an observer of
        // the view's lifecycle.
        loadBolInfo()
    }
}
