/*
 * Runs two server calls for SN management: loading the SN list and deleting one SN. Each call
 * takes the model's observable through switched schedulers and the view's lifecycle binding before
 * a ProgressObserver subscribes. On success, the result goes back to the view. The delete request
 * never carries the list position. The position is held locally and handed back, so the view knows
 * which row was deleted.
 */
package com.brilarix.pdascan.module.common.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.common.contract.ManageSnContract
import com.brilarix.pdascan.module.common.model.ManageSnModel
import com.brilarix.pdascan.module.common.model.bean.SnListInfo
import com.google.gson.JsonObject

/**
 * 管理sn Presenter
 */
class ManageSnPresenter : BasePresenter<ManageSnContract.Model, ManageSnContract.View>(), IPresenter<ManageSnContract.View> {

    override fun createModel(): ManageSnContract.Model {
        return ManageSnModel()
    }

    /**
     * 加载SN列表数据
     */
    fun loadSnList(params: JsonObject){
        // The caller builds the query JsonObject, and it is sent to the model as is.
        model.fetchSnList(params)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<SnListInfo>(this,false){
                override fun onSuccess(data: BaseData<SnListInfo>?) {
                    // Both the response and its data may be null here. A safe call passes null on
                    // to showSnList.
                    view.showSnList(data?.getData())
                }

                // An empty handler, so a failed load does not reach the view.
                override fun onFailure(e: ApiException?) {

                }
            })
    }

    /**
     * 删除sn
     */
    fun deleteSn(position: Int,requestBody: JsonObject){
        // This observer uses the single-argument ProgressObserver constructor, while loadSnList
        // passes false as a second argument.
        model.deleteSnItem(requestBody).compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this){
                override fun onSuccess(data: BaseData<Any>?) {
                    // The response body is ignored. The view gets only the position that was
                    // captured when deleteSn was called.
                    view.showDeleteResult(position)
                }

                // A failed delete does not reach the view, so the row stays where it is.
                override fun onFailure(e: ApiException?) {
                }

            })
    }

}
