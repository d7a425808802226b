/*
 * Builds the requests to scan a return container and to submit its put-away. Each method wraps the
 * caller's JsonObject in a new RequestBase, tags it with an ApiType code and returns the
 * Observable from an ApiService created through RxHttpUtils.
 */
package com.brilarix.pdascan.module.putaway.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.putaway.contract.PutAwayContainerFromReturnContract
import com.brilarix.pdascan.module.putaway.model.bean.PutawayContainerFromReturnBean
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 退货上架容器接口
 */
class PutAwayContainerFromReturnModel : BaseModel(), PutAwayContainerFromReturnContract.Model {

    override fun scanContainer(param: JsonObject)
            : Observable<BaseData<PutawayContainerFromReturnBean>> {
        val requestBase = RequestBase<JsonObject>()
        // Sets the scan operation code; submitPutawayReturn builds the same envelope but uses
        // API_PUTAWAY_RETURN_SUBMIT.
        requestBase.code = ApiType.API_PUTAWAY_RETURN_SCANCODE.code
        // The param object is attached exactly as given, and its fields are not checked here.
        requestBase.requestEntity = param
        // putawayContainerFromReturn is the endpoint typed to return
        // PutawayContainerFromReturnBean, while submit uses objectResult and gets an untyped
        // BaseData<Any>.
        return RxHttpUtils.createApi(ApiService::class.java).putawayContainerFromReturn(requestBase)
    }

    /**
     * Same envelope as scanContainer. The API_PUTAWAY_RETURN_SUBMIT code marks this request as a
     * return put-away submit, even though it goes through objectResult.
     */
    override fun submitPutawayReturn(param: JsonObject): Observable<BaseData<Any>> {
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_PUTAWAY_RETURN_SUBMIT.code
        requestBase.requestEntity = param
        return RxHttpUtils.createApi(ApiService::class.java).objectResult(requestBase)
    }
}
