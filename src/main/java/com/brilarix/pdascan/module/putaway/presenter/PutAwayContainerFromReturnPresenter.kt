/*
 * Presenter that passes the JSON payloads built by the return put-away view to its model and
 * routes the replies back to that view. loadPutawayContainer sends a scanned container to the
 * model's scanContainer and hands the response body to showPutawayContainer. submitPutaway posts
 * the put-away through submitPutawayReturn and calls resetView once the server returns a data
 * body. Both requests run through the same two compose steps, scheduler switching and then
 * lifecycle binding, before they are subscribed.
 */
package com.brilarix.pdascan.module.putaway.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.putaway.contract.PutAwayContainerFromReturnContract
import com.brilarix.pdascan.module.putaway.model.PutAwayContainerFromReturnModel
import com.brilarix.pdascan.module.putaway.model.bean.PutawayContainerFromReturnBean
import com.google.gson.JsonObject

class PutAwayContainerFromReturnPresenter : BasePresenter<PutAwayContainerFromReturnContract.Model, PutAwayContainerFromReturnContract.View>(), IPresenter<PutAwayContainerFromReturnContract.View> {
    override fun createModel(): PutAwayContainerFromReturnContract.Model {
        return PutAwayContainerFromReturnModel()
    }

    /**
     * param is built by the caller and passed to the model unchanged.
     */
    fun loadPutawayContainer(param: JsonObject){
        model.scanContainer(param)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :ProgressObserver<PutawayContainerFromReturnBean>(this){
                override fun onSuccess(data: BaseData<PutawayContainerFromReturnBean>?) {
                    // The view is called only when both the wrapper and its data field are
                    // non-null, so an empty body leaves the screen as it is.
                    data?.data?.let { view.showPutawayContainer(it) }

                }

                override fun onFailure(e: ApiException?) {
                }

            })
    }

    fun submitPutaway(param: JsonObject){
        model.submitPutawayReturn(param)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :ProgressObserver<Any>(this){
                override fun onSuccess(data: BaseData<Any>?) {
                    // The reset depends on a non-null data field, not just on onSuccess being
                    // called, so a success reply without a body does not reset the view.
                    if (data?.data != null){
                        view.resetView()
                    }
                }

                override fun onFailure(e: ApiException?) {
                }

            })
    }
}
