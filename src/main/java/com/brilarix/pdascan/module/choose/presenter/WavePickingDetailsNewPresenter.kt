/*
 * Loads a wave's picking detail and submits pick confirmations, and both return a
 * WavePickingListItemEntity. Both methods compose the scheduler transformer and
 * view.bindLifecycle(). On success they call dismissAll first and pass the payload on only when it
 * is non-null. On any failure they call hasData.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsNewContract
import com.brilarix.pdascan.module.choose.model.WavePickingDetailsNewModel
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity

/**
 * WavePickingDetailsNewPresenter
 */
class WavePickingDetailsNewPresenter : BasePresenter<WavePickingDetailsNewContract.Model, WavePickingDetailsNewContract.View>(), IPresenter<WavePickingDetailsNewContract.View> {

    override fun createModel(): WavePickingDetailsNewContract.Model {
        return WavePickingDetailsNewModel()
    }

    fun loadWaveDetail(waveDocId: String,flag: Int) {
        // waveDocId and flag go to the model unchanged, and this presenter does not interpret
        // flag.
        model.getPickingDetailsNew(waveDocId,flag).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<WavePickingListItemEntity>(this) {
                override fun onSuccess(data: BaseData<WavePickingListItemEntity>?) {
                    // dismissAll runs before the null check, so it is called even when no detail
                    // follows.
                    view.dismissAll()
                    data?.data?.let { view.showWaveDetail(it) }
                }

                override fun onFailure(e: ApiException) {
                    view.hasData()
                }
            })
    }

    /** 确认拣货，返回下一条任务*/
    fun confirmPicking(params: PickSendInfo) {
        model.confirmPickingDetails(params).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<WavePickingListItemEntity>(this) {
                override fun onSuccess(data: BaseData<WavePickingListItemEntity>?) {
                    // The order matches loadWaveDetail: dismissAll first, then onPickSucceeded
                    // only for a non-null entity.
                    view.dismissAll()
                    data?.data?.let {
                        view.onPickSucceeded(it)
                    }
                }

                override fun onFailure(e: ApiException) {
                    view.hasData()
                }
            })
    }

}
