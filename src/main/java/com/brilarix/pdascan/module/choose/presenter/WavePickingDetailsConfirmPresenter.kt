/*
 * Loads route information and submits a pick confirmation for a view, and both requests take a
 * PickSendInfo argument. Each method composes the scheduler transformer and view.bindLifecycle()
 * and subscribes a ProgressObserver. Success passes the response's data to the view with no null
 * check on the payload, and failure calls a single view method. The submit result arrives as an
 * OPDetailEntity, while the route load returns a PickSendInfo.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsConfirmContract
import com.brilarix.pdascan.module.choose.model.WavePickingDetailsConfirmModel
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo

/**
 * WavePickingDetailsConfirmPresenter
 */
class WavePickingDetailsConfirmPresenter : BasePresenter<WavePickingDetailsConfirmContract.Model, WavePickingDetailsConfirmContract.View>(), IPresenter<WavePickingDetailsConfirmContract.View> {

    override fun createModel(): WavePickingDetailsConfirmContract.Model {
        return WavePickingDetailsConfirmModel()
    }

    /** 下架提交*/
    fun confirmPicking(params: PickSendInfo) {
        model.confirmPickingDetails(params).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<OPDetailEntity>(this) {
                override fun onSuccess(data: BaseData<OPDetailEntity>?) {
                    // data?.data yields null when the wrapper is null, so onSubmitSuccess must
                    // accept a null entity.
                    view.onSubmitSuccess(data?.data)
                }

                override fun onFailure(e: ApiException) {
                    // Any submit failure calls onClose, and the exception's code is not checked.
                    view.onClose()
                }
            })
    }

    /** 扫码拣货推荐下架路径*/
    fun loadPickSendInfo(params: PickSendInfo) {
        model.getPickSendList(params).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<PickSendInfo>(this) {
                override fun onSuccess(data: BaseData<PickSendInfo>?) {
                    // A null payload still reaches showPickSendInfo, and dismissAll follows in
                    // either case.
                    view.showPickSendInfo(data?.data)
                    view.dismissAll()
                }

                override fun onFailure(e: ApiException) {
                    // A failed load leaves the current data in place.
                    view.hasData()
                }
            })
    }
}
