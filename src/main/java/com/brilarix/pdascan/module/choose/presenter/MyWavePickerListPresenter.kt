/*
 * Serves the order picking list. loadOrderPickingList fetches a page as an OrderPickingEntity and
 * shows its list. cancelClaim cancels a claim by movedoc id and removes the row at the given
 * position. Requests go through MyWavePickerListModel, Transformer.switchSchedulers() and the
 * view's bindLifecycle(), and ProgressObserver callbacks report to the view.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.MyWavePickerListContract
import com.brilarix.pdascan.module.choose.model.MyWavePickerListModel
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity

class MyWavePickerListPresenter : BasePresenter<MyWavePickerListContract.Model,MyWavePickerListContract.View>(), IPresenter<MyWavePickerListContract.View> {
    override fun createModel(): MyWavePickerListContract.Model {
        return MyWavePickerListModel()
    }

    //待拣货 点击列表其中一项
    fun cancelClaim(movedocId: String,position: Int) {
        // Calls the model's cancelClaim with a movedoc id; removeItem later uses the position
        // captured here.
        model!!.cancelClaim(movedocId).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this){

                override fun onSuccess(data: BaseData<Any>?) {
                    // The server's msg is shown even on success and may be null. removeItem then
                    // runs whatever the reply's data holds.
                    view!!.showErrorToast(data?.msg)
                    // 移除已抢的item
                    view!!.removeItem(position)
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }



    //待拣货列表 加载列表
     fun loadOrderPickingList(page: Int, pageSize: Int) {
        // This calls the model's loadWavePickingList and the view's showWavePickingList, and page
        // and pageSize pass through unchanged.
        model!!.loadWavePickingList(page,pageSize).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object :ProgressObserver<OrderPickingEntity>(this,false){

                override fun onSuccess(data: BaseData<OrderPickingEntity>?) {
                    // Only a reply whose data and list are both non-null reaches the view. A
                    // failure calls hasData instead.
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
