/*
 * Handles the cross details screen: loadCrossDetails fetches and shows the details for a task,
 * activity and container, while postCross submits the cross data and shows the server's reply.
 * Both calls run through the library scheduler switch and the view's lifecycle binding into a
 * ProgressObserver. The presenter keeps no state of its own, so the two calls can be made
 * independently.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromCrossDetailsContract
import com.brilarix.pdascan.module.receivingmanagement.model.ReceivingFromCrossDetailsModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossData

class ReceivingFromCrossDetailsPresenter :
    BasePresenter<ReceivingFromCrossDetailsContract.Model, ReceivingFromCrossDetailsContract.View>(),
    IPresenter<ReceivingFromCrossDetailsContract.View> {
    override fun createModel(): ReceivingFromCrossDetailsContract.Model {
        return ReceivingFromCrossDetailsModel()
    }

    /**
     * On a load failure the view clears the goods details rather than showing an error.
     */
    fun loadCrossDetails(taskCode: String?, activityCode: String?, containerCode: String?) {
        // Any of the three codes may be null and is handed to the model as it is. On success,
        // result.data goes to the view unchanged.
        model.fetchCrossDetails(taskCode, activityCode, containerCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<CrossDetailsInfo>(this) {
                override fun onFailure(e: ApiException) {
                    view.clearGoodsDetails()
                }

                override fun onSuccess(result: BaseData<CrossDetailsInfo>) {
                    view.showCrossDetails(result.data)
                }
            })
    }

    fun postCross(
        truckCode: String?,
        logNumber: String?,
        id: String?,
        taskNumber: String?,
        activityCode: String?,
        containerCode: String?
    ) {
        // Takes the same six fields as confirmCross in ReceivingFromCrossDetailsConfirmPresenter.
        // A failed post makes no view call, so only a success changes what the view shows.
        model.postCrossData(truckCode,logNumber,id,taskNumber,activityCode,containerCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<PostCrossData>(this){
                override fun onSuccess(result: BaseData<PostCrossData>) {
                    view.showPostCrossResult(result.data)
                }

                override fun onFailure(e: ApiException) {
                }

            })
    }
}
