/*
 * Drives the move-task detail screen by creating an MTDetailModel and turning its two requests
 * into view callbacks. Each public method moves the model's observable onto the schedulers from
 * Transformer and binds it to the view's lifecycle. It then subscribes with a ProgressObserver, so
 * success and failure each reach one view method.
 */
package com.brilarix.pdascan.module.move.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.move.contract.MTDetailContract
import com.brilarix.pdascan.module.move.model.MTDetailModel
import com.brilarix.pdascan.module.move.model.bean.MoveTaskDetailsBean
import com.google.gson.JsonObject

/**
 * description: 移位详情 Pre
 */
class MTDetailPresenter : BasePresenter<MTDetailContract.Model, MTDetailContract.View>(),
    IPresenter<MTDetailContract.View> {
    override fun createModel(): MTDetailContract.Model {
        return MTDetailModel()
    }

    /**
     * 提交移位任务
     */
    fun submitMoveTask(params: JsonObject) {
        // The response body is ignored: success only triggers onCommitSuccess. Any ApiException
        // goes to onCommitFailure, and the exception itself is not passed on.
        model.commitMoveDetail(params).compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this) {
                override fun onSuccess(result: BaseData<Any>) {
                    view.onCommitSuccess()
                }

                override fun onFailure(e: ApiException) {
                    view.onCommitFailure()
                }
            })
    }

    /**
     * 获取移位任务明细
     */
    fun loadMoveTaskDetails(moveType: Int, boxStatus: Int, docNoList: String?) {
        // docNoList may be null and is handed to the model unchanged. Only result.data reaches the
        // view on success.
        model.loadMoveDetails(moveType, boxStatus, docNoList).compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<MoveTaskDetailsBean>(this) {
                override fun onSuccess(result: BaseData<MoveTaskDetailsBean>) {
                    view.showMoveDetails(result.data)
                }

                // On failure the view gets hasData instead of showMoveDetails, so no details
                // object is delivered.
                override fun onFailure(e: ApiException) {
                    view.hasData()
                }
            })
    }

}
