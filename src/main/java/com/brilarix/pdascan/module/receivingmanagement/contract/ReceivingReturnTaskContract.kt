package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ReturnTaskInitBean
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * Contract for return tasks. Submit, update, cancel and draft all take a raw Gson JsonObject body
 * and return ReturnTaskInitBean.
 */
interface ReceivingReturnTaskContract {
    interface Model : IModel {
        fun fetchReturnTaskInit(): Observable<BaseData<ReturnTaskInitBean>>
        /**
         * Item names and return reasons share the ResponseListBase<ItemIdNameInfo> shape but have
         * separate View callbacks.
         */
        fun fetchReturnTaskItemIdNames(): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>>
        /**
         * The body fields are not checked by type here; the caller must build the JsonObject the
         * server expects.
         */
        fun submitReturnTask(body: JsonObject): Observable<BaseData<ReturnTaskInitBean>>
        fun updateReturnTask(body: JsonObject): Observable<BaseData<ReturnTaskInitBean>>
        fun cancelReturnTask(body: JsonObject): Observable<BaseData<ReturnTaskInitBean>>
        fun submitReturnTaskDraft(body: JsonObject): Observable<BaseData<ReturnTaskInitBean>>
        fun fetchReturnReasonList(): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>>
    }

    /**
     * Each Model call has its own View callback, so a response is never routed to another call's
     * handler.
     */
    interface View : IView {
        fun showReturnTaskInit(result: ReturnTaskInitBean)
        fun showItemIdNames(result: ResponseListBase<ItemIdNameInfo>)
        fun showReturnTaskSubmitResult(result: ReturnTaskInitBean)
        fun showReturnTaskUpdateResult(result: ReturnTaskInitBean)
        fun showReturnTaskCancelResult(result: ReturnTaskInitBean)
        fun showReturnTaskDraftResult(result: ReturnTaskInitBean)
        fun showReturnReasons(result: ResponseListBase<ItemIdNameInfo>)
    }
}
