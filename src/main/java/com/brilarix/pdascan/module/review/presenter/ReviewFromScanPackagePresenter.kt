/*
 * Sends scanned package codes to the model and passes the results to the view. It makes two
 * separate requests, and each goes through the same chain: switch schedulers, bind to the view's
 * lifecycle, then subscribe with a ProgressObserver. submitScanPackageCode fetches a
 * ScanPackageResultBean for one code. submitScanPackage posts a JsonObject that the caller builds.
 * Both send a failure whose message contains either of two fixed fragments to an error dialog
 * rather than the usual handling.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromScanPackageContract
import com.brilarix.pdascan.module.review.model.ReviewFromScanPackageModel
import com.brilarix.pdascan.module.review.model.bean.ScanPackageResultBean
import com.google.gson.JsonObject

class ReviewFromScanPackagePresenter:BasePresenter<ReviewFromScanPackageContract.Model, ReviewFromScanPackageContract.View>(),IPresenter<ReviewFromScanPackageContract.View> {
    override fun createModel(): ReviewFromScanPackageContract.Model {
        return ReviewFromScanPackageModel()
    }

    fun submitScanPackageCode(code:String){
        model.getScanPackageResult(code)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ScanPackageResultBean>(this,true,false) {
                override fun onSuccess(data: BaseData<ScanPackageResultBean>?) {
                    data?.let {
                        // A null BaseData skips the view call, but a null inner payload is still
                        // passed on to showScanPackageResult.
                        getView().showScanPackageResult(it.data)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    // A failure that matches either fragment opens a dialog. Any other failure,
                    // including a null exception, becomes a toast whose message may be null.
                    if(e?.message?.contains("订单已取消") ==true ||
                            e?.message?.contains("订单已包装") == true){
                        getView().showErrorDialog(e.message)
                    }else{
                        getView().showErrorToast(e?.message)
                    }
                }
            })
    }

    fun submitScanPackage(jsonObject: JsonObject) {
        model.submitScanPackage(jsonObject)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this) {
                override fun onSuccess(data: BaseData<Any>?) {
                    // Any non-null response calls onPackageSubmitted, whatever its payload holds.
                    if (null != data) {
                        getView().onPackageSubmitted()
                    }
                }

                override fun onFailure(e: ApiException?) {
                    // Only failures that match one of the two fragments reach the view, so any
                    // other failure shows nothing from this method.
                    if(e?.message?.contains("订单已取消") ==true ||
                        e?.message?.contains("订单已包装") == true){
                        getView().showErrorDialog(e.message)
                    }
                }
            })
    }
}
