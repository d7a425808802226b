/*
 * Loads pages of wave picking orders and claims a move document task for a view. loadOrderList
 * queries loadWavePicking with a page number, page size and search key, and claimTask sends the
 * claim with a confirm flag. Both compose the scheduler transformer and view.bindLifecycle()
 * before subscribing. A successful claim shows the response message and opens the task at the
 * given position, and failure code 40417 asks the view to confirm instead.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.WavePickingContract
import com.brilarix.pdascan.module.choose.model.WavePickingModel
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity

class WavePickingPresenter : BasePresenter<WavePickingContract.Model, WavePickingContract.View>(), IPresenter<WavePickingContract.View> {

    override fun createModel(): WavePickingContract.Model {
        return WavePickingModel()
    }

    fun loadOrderList(pageNum: Int, pageSize: Int, searchKey: String) {
        model.loadWavePicking(pageNum, pageSize, searchKey).compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<OrderPickingEntity>(this, false) {
                override fun onSuccess(data: BaseData<OrderPickingEntity>?) {
                    // Both data!! and list!! must hold. A null wrapper or a null list throws
                    // NullPointerException instead of reaching showWaveList.
                    view.showWaveList(data!!.data.list!!)
                }

                override fun onFailure(e: ApiException) {
                    view.hasData()
                }
            })
    }

    fun claimTask(position: Int, movedocId: String, confirm: Boolean) {
        model.claimWaveTask(movedocId, confirm)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this, true, false) {
                override fun onSuccess(data: BaseData<Any>?) {
                    view.showErrorToast(data?.msg)
                    view.openWaveDetails(position)
                }

                override fun onFailure(e: ApiException?) {
                    // Other codes and a null exception produce no view call in this override.
                    if (e?.code == 40417) {
                        view.showClaimConfirm(position)
                    }
                }
            })
    }
}
