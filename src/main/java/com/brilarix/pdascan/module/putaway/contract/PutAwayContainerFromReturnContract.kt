/*
 * Declares the view and model sides of putting away a returned container: the model wraps a
 * JsonObject request in an Observable of BaseData results, and the view either shows a scanned
 * container or resets.
 */
package com.brilarix.pdascan.module.putaway.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.putaway.model.bean.PutawayContainerFromReturnBean
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 退货上架容器接口
 */
interface PutAwayContainerFromReturnContract {

    interface View : IView {

        fun showPutawayContainer(bean: PutawayContainerFromReturnBean)

        fun resetView()

    }

    interface Model : IModel {

        //调用退货上架容器条码
        fun scanContainer(param: JsonObject): Observable<BaseData<PutawayContainerFromReturnBean>>

        //提交退货上架
        fun submitPutawayReturn(param: JsonObject): Observable<BaseData<Any>>
    }
}
