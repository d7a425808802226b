/*
 * Sends a cross confirmation to the server and reports the outcome to the view: the returned
 * ConfirmCrossData on success, or a fixed status code on failure. The call is composed with the
 * library scheduler switch and the view's lifecycle binding, and a ProgressObserver receives the
 * result.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromCrossDetailsConfirmContract
import com.brilarix.pdascan.module.receivingmanagement.model.ReceivingFromCrossDetailsConfirmModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ConfirmCrossData

class ReceivingFromCrossDetailsConfirmPresenter :
    BasePresenter<ReceivingFromCrossDetailsConfirmContract.Model, ReceivingFromCrossDetailsConfirmContract.View>()
    , IPresenter<ReceivingFromCrossDetailsConfirmContract.View> {
    override fun createModel(): ReceivingFromCrossDetailsConfirmContract.Model {
       return ReceivingFromCrossDetailsConfirmModel()
    }

    fun confirmCross(
        truckCode: String?,
        logNumber: String?,
        id: String?,
        taskNumber: String?,
        activityCode: String?,
        containerCode: String?
    ) {
        // All six nullable fields pass to the model unchanged and in this order. postCross in
        // ReceivingFromCrossDetailsPresenter takes the same six fields in the same order.
        model.confirmCrossData(truckCode,logNumber,id,taskNumber,activityCode,containerCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ConfirmCrossData>(this){
                override fun onSuccess(result: BaseData<ConfirmCrossData>) {
                    view.showConfirmCrossData(result.data)
                }
                // The exception's details are not passed on to the view.
                override fun onFailure(e: ApiException) {
                    // status code reported to the view when the confirmation fails
                    view.onStatusChanged(40400)
                }

            })
    }
}
