/*
 * Drives a confirm-picking screen's two requests, and both take the same PickSendInfo object.
 * loadPickSendInfo fetches route information and confirmPicking submits the pick. Each composes
 * the scheduler transformer and view.bindLifecycle() before subscribing a ProgressObserver. A
 * successful response reaches the view only when both the wrapper and its data are non-null, and a
 * failure either closes the page or calls hasData.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsConfirmNewContract
import com.brilarix.pdascan.module.choose.model.WavePickingDetailsConfirmNewModel
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity

/**
 * WavePickingDetailsConfirmNewPresenter
 */
class WavePickingDetailsConfirmNewPresenter : BasePresenter<WavePickingDetailsConfirmNewContract.Model, WavePickingDetailsConfirmNewContract.View>(), IPresenter<WavePickingDetailsConfirmNewContract.View>{

    override fun createModel(): WavePickingDetailsConfirmNewContract.Model {
        return WavePickingDetailsConfirmNewModel()
    }

    /** 下架提交*/
    fun confirmPicking(params: PickSendInfo) {
        model.confirmPickingDetailsNew(params).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<WavePickingListItemEntity>(this) {
                override fun onSuccess(data: BaseData<WavePickingListItemEntity>?) {
                    // A missing wrapper or payload skips returnResult, and no other view method is
                    // called on that path.
                    data?.data?.let {
                        view.returnResult(it)
                    }
                }
                override fun onFailure(e: ApiException) {
                    // A failed confirm closes the page.
                    view.finishPage()
                }
            })
    }

    /** 扫码拣货推荐下架路径*/
    fun loadPickSendInfo(params: PickSendInfo) {
        model.getPickSendListNew(params).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle()).subscribe(object : ProgressObserver<PickSendInfo>(this) {
            // The view is dismissed even when the response has no data, so the load always ends
            // the dialog on success.
            override fun onSuccess(data: BaseData<PickSendInfo>?) {
                data?.data?.let { view.showPickSendInfo(it) }
                view.dismissAll()
            }
            override fun onFailure(e: ApiException) {
                // The exception is not inspected, so any failure leads to hasData. dismissAll is
                // not called on this path.
                view.hasData()
            }
        })
    }
}
