/*
 * Sends three kinds of return-package requests through the model and passes each response's data
 * to its own view callback: a package looked up by code goes to onPackCodeResult, a scanned
 * barcode to onBarCodeResult, and a commit of the details to onCommitResult. Every method uses the
 * same chain: the model call, a scheduler switch via Transformer.switchSchedulers, binding to the
 * view's lifecycle, then a ProgressObserver built from the presenter alone. The model comes from
 * createModel.
 */
package com.brilarix.pdascan.module.return_pack.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.return_pack.contract.ReturnPackageContract
import com.brilarix.pdascan.module.return_pack.model.ReturnPackageModel
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsBean
import com.google.gson.JsonObject

class ReturnPackagePresenter : BasePresenter<ReturnPackageContract.Model, ReturnPackageContract.View>(), IPresenter<ReturnPackageContract.View> {

    fun loadPackageByCode(packCode: String) {
        model.scanPackCode(packCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ReturnPackageDetailsBean>(this) {
                override fun onSuccess(result: BaseData<ReturnPackageDetailsBean>) {
                    // result.data is handed over without a null check, so onPackCodeResult must
                    // accept a null bean.
                    view.onPackCodeResult(result.data)
                }

                // The failure branch is empty, so the view gets no callback when the lookup fails.
                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * The caller builds the JsonObject, and it is forwarded unchanged with no fields added here.
     */
    fun scanBarCode(jsonObject: JsonObject) {
        model.scanBarCode(jsonObject)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ReturnPackageDetailsBean>(this) {
                override fun onSuccess(result: BaseData<ReturnPackageDetailsBean>) {
                    view.onBarCodeResult(result.data)
                }

                // A failed barcode scan likewise calls nothing on the view.
                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * The reply reaches the view through onCommitResult, and a failed commit calls nothing on the
     * view.
     */
    fun submitPackageDetails(jsonObject: JsonObject) {
        model.commitPackDetail(jsonObject)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ReturnPackageDetailsBean>(this) {
                override fun onSuccess(result: BaseData<ReturnPackageDetailsBean>) {
                    view.onCommitResult(result.data)
                }

                override fun onFailure(e: ApiException?) {
                }

            })
    }

    override fun createModel(): ReturnPackageContract.Model {
        return ReturnPackageModel()
    }


}
