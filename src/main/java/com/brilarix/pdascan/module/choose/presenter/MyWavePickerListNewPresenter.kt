/*
 * Handles the new wave picking list. loadWavePickingList fetches a page of
 * WavePickingListItemEntity, and cancelClaim cancels the claim on one wave document and drops its
 * row. Both go through MyWavePickerListNewModel, Transformer.switchSchedulers() and the view's
 * bindLifecycle(), and ProgressObserver callbacks report to the view.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.MyWavePickerListNewContract
import com.brilarix.pdascan.module.choose.model.MyWavePickerListNewModel
import com.brilarix.pdascan.module.choose.model.bean.TaskList
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity

class MyWavePickerListNewPresenter : BasePresenter<MyWavePickerListNewContract.Model,MyWavePickerListNewContract.View>(), IPresenter<MyWavePickerListNewContract.View> {
    override fun createModel(): MyWavePickerListNewContract.Model {
        return MyWavePickerListNewModel()
    }

    //待拣货 点击列表其中一项
    fun cancelClaim(wavedocId: String, position: Int) {
        // position is captured now and given to removeItem unchanged when the reply arrives, so it
        // is the row index at the time of the call.
        model!!.cancelClaim(wavedocId).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this){

                override fun onSuccess(data: BaseData<Any>?) {
                    // On success the server's msg, which may be null, is shown through
                    // showErrorToast before the row is removed.
                    view!!.showErrorToast(data?.msg)
                    // 移除已抢的item
                    view!!.removeItem(position)
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }



    //待拣货列表 加载列表
     fun loadWavePickingList(page: Int, pageSize: Int) {
        // Here ProgressObserver gets false as a second argument, unlike in cancelClaim. A reply
        // whose data or list is null calls no view method, while a failure calls hasData.
        model!!.loadWavePickingList(page,pageSize).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object :ProgressObserver<TaskList<WavePickingListItemEntity>>(this,false){

                override fun onSuccess(data: BaseData<TaskList<WavePickingListItemEntity>>?) {
                    data?.data?.list?.let {
                        view!!.showWavePickingList(it)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    view!!.hasData()
                }
            })
    }




}
