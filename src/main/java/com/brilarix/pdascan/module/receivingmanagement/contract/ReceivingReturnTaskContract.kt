/*
 * Pairs seven Model requests, each an RxJava Observable of a BaseData wrapper, with seven View
 * callbacks, one per request. Five requests return ReturnTaskInitBean. Their outcomes differ only
 * by which View callback receives them, not by type.
 */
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
 * Contract for return tasks. The location, submit, item-barcode and sheet-number calls all take a
 * raw Gson JsonObject body and return ReturnTaskInitBean.
 */
interface ReceivingReturnTaskContract {
    interface Model : IModel {
        /**
         * Takes no arguments and returns the same bean type as the four scan and submit calls.
         */
        fun fetchReturnTaskInit(): Observable<BaseData<ReturnTaskInitBean>>
        /**
         * Carriers and companies share the ResponseListBase<ItemIdNameInfo> shape but have
         * separate View callbacks.
         */
        fun fetchCarriers(): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>>
        /**
         * The signature does not fix the body's keys, so any JsonObject compiles.
         */
        fun scanLocation(body: JsonObject): Observable<BaseData<ReturnTaskInitBean>>
        fun submitReturnTask(body: JsonObject): Observable<BaseData<ReturnTaskInitBean>>
        fun scanItemBarcode(body: JsonObject): Observable<BaseData<ReturnTaskInitBean>>
        fun scanSheetNumber(body: JsonObject): Observable<BaseData<ReturnTaskInitBean>>
        fun fetchCompanies(): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>>
    }

    /**
     * Each callback takes a non-null result, unlike the nullable parameters in the container and
     * electric contracts.
     */
    interface View : IView {
        fun showSheetNumberResult(result: ReturnTaskInitBean)
        fun showCompanies(result: ResponseListBase<ItemIdNameInfo>)
        fun showReturnTaskSubmitResult(result: ReturnTaskInitBean)
        fun showReturnTask(result: ReturnTaskInitBean)
        fun showItemBarcodeResult(result: ReturnTaskInitBean)
        fun showLocationResult(result: ReturnTaskInitBean)
        fun showCarriers(result: ResponseListBase<ItemIdNameInfo>)
    }
}
