/*
 * Builds request envelopes for the return-task screen's server calls and returns the Observable
 * from ApiService without subscribing to it. Each method creates a new RequestBase and sets one
 * ApiType code on it. Where the method takes a parameter, it attaches the caller's JsonObject as
 * requestEntity. It then calls one ApiService method obtained through RxHttpUtils. The class has
 * no fields, so calls share no state here, and subscribing, threading and error handling are left
 * to the caller.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingReturnTaskContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ReturnTaskInitBean
import com.google.gson.JsonObject

import io.reactivex.Observable

class ReceivingReturnTaskModel : BaseModel(), ReceivingReturnTaskContract.Model {
    /***
     * 查询承运商
     * **/
    override fun fetchCarriers(): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>> {
        // No requestEntity is set here, so the request carries only the carrier-query code.
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_RECEIVING_RETURN_QUERY_CARRIER.code
        // createApi is called on every invocation, and the result is a list of ItemIdNameInfo
        // entries wrapped in ResponseListBase inside BaseData.
        return RxHttpUtils.createApi(ApiService::class.java).itemIdNameList(requestBase)
    }

    /***
     * 扫描库位码
     * **/
    override fun scanLocation(param: JsonObject): Observable<BaseData<ReturnTaskInitBean>> {
        val requestBase = RequestBase<JsonObject>()
        // This sends the scan-location-code ApiType through returnTaskInitInfo. The code and
        // the endpoint must be changed together.
        requestBase.code = ApiType.API_RECEIVING_SCAN_LOC_CODE.code
        // param becomes the entity unchanged and nothing is added to it, so the caller must supply
        // every field the server expects for this code.
        requestBase.requestEntity = param
        return RxHttpUtils.createApi(ApiService::class.java).returnTaskInitInfo(requestBase)
    }
    /***
     * 查询公司
     * **/
    override fun fetchCompanies(): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>> {
        val requestBase = RequestBase<JsonObject>()
        // This sends the query-company code through itemIdNameSearch, not itemIdNameList.
        requestBase.code = ApiType.API_RECEIVING_RETURN_QUERY_COMPANY.code
        return RxHttpUtils.createApi(ApiService::class.java).itemIdNameSearch(requestBase)
    }
    /***
     * 初始化退货单
     * **/
    override fun fetchReturnTaskInit(): Observable<BaseData<ReturnTaskInitBean>> {
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_RECEIVING_RETURN_INIT.code
        // Initialization sends no entity and reads a ReturnTaskInitBean. That is the same response
        // type returned by all four methods that take a param.
        return RxHttpUtils.createApi(ApiService::class.java).returnTaskQuery(requestBase)
    }
    /***
     * 完成退货单
     * **/
    override fun submitReturnTask(param: JsonObject): Observable<BaseData<ReturnTaskInitBean>> {
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_RECEIVING_RETURN_SUBMIT.code
        requestBase.requestEntity = param
        // Submission goes through returnTaskInit with the submit code. As in the other methods,
        // the ApiType code and the ApiService method are chosen independently, so both must be
        // kept in step when either changes.
        return RxHttpUtils.createApi(ApiService::class.java).returnTaskInit(requestBase)
    }

    /***
     * 添加条码
     * **/
    override fun scanSheetNumber(param: JsonObject): Observable<BaseData<ReturnTaskInitBean>> {
        val requestBase = RequestBase<JsonObject>()
        // The sheet number uses returnTaskStart with the scan-code code. The param object is
        // passed on as-is, without checks.
        requestBase.code = ApiType.API_RECEIVING_SCAN_CODE.code
        requestBase.requestEntity = param
        return RxHttpUtils.createApi(ApiService::class.java).returnTaskStart(requestBase)
    }
    /***
     * 扫描条码
     * **/
    override fun scanItemBarcode(param: JsonObject): Observable<BaseData<ReturnTaskInitBean>> {
        val requestBase = RequestBase<JsonObject>()
        // This sends the scan-item-barcode ApiType through returnTaskRefresh.
        requestBase.code = ApiType.API_RECEIVING_RETURN_SCAN_ITEM_BARCODE.code
        requestBase.requestEntity = param
        return RxHttpUtils.createApi(ApiService::class.java).returnTaskRefresh(requestBase)
    }
}
