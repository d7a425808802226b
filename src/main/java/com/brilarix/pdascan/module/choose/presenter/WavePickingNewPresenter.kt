/*
 * Loads pages of wave tasks and claims a wave by its id for a view. loadWaveList pages through
 * getPickingNewList with a search key and gives the view a mutable copy of the list. claimWave
 * sends the claim and, on success, shows the server message and opens the wave at the given list
 * position. A failure with code 40417 asks the view for confirmation instead.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.WavePickingNewContract
import com.brilarix.pdascan.module.choose.model.WavePickingNewModel
import com.brilarix.pdascan.module.choose.model.bean.TaskList
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity

/**
 * WavePickingNewPresenter
 */
class WavePickingNewPresenter : BasePresenter<WavePickingNewContract.Model, WavePickingNewContract.View>(), IPresenter<WavePickingNewContract.View> {

    override fun createModel(): WavePickingNewContract.Model {
        return WavePickingNewModel()
    }

    /** 提交波次领取 */
    fun claimWave(position: Int, waveDocId: String, confirm: Boolean) {
        // confirm is passed to the claim request; a later call with another value follows
        // the confirm prompt.
        model.claimNewPickingTask(waveDocId, confirm).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this, true, false) {
                override fun onSuccess(data: BaseData<Any>?) {
                    // The server message is shown even on success, and a null msg is passed
                    // through as null.
                    view.showErrorToast(data?.msg)
                    view.openWaveDetails(position)
                }

                override fun onFailure(e: ApiException?) {
                    // Only code 40417 triggers showClaimConfirm, with the same position. Other
                    // failures, or a null exception, lead to no view call here.
                    if (e?.code == 40417) {
                        view.showClaimConfirm(position)
                    }
                }
            })
    }

    /** 加载波次列表 */
    fun loadWaveList(pageNum: Int, pageSize: Int, searchKey: String) {
        model.getPickingNewList(pageNum, pageSize, searchKey).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskList<WavePickingListItemEntity>>(this, false) {
                override fun onSuccess(data: BaseData<TaskList<WavePickingListItemEntity>>?) {
                    // toMutableList copies the list, so the view receives its own mutable
                    // instance. A null wrapper, payload or list skips showWaveList entirely.
                    data?.data?.list?.let { view.showWaveList(it.toMutableList()) }
                }
                override fun onFailure(e: ApiException) {
                    // Any failure of the list load calls hasData without inspecting the exception.
                    view.hasData()
                }
            })
    }


}
