/*
 * Sends the three requests of the per-order sign detail screen: looking up an order line by
 * barcode and scanned quantity, submitting that line as signed, and signing off the entire order.
 * Each method builds a JsonObject body, wraps it in a RequestBase whose code selects the server
 * operation, and returns the Observable from the matching ApiService method. The class keeps no
 * state, so the caller decides the order of the calls.
 */
package com.brilarix.pdascan.cps.sign.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.cps.sign.contract.OrderSignDetailsContract
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign
import com.google.gson.JsonObject

import io.reactivex.Observable

class OrderSignDetailsModel : BaseModel(), OrderSignDetailsContract.Model {

    override fun queryOrderDetails(
        orderId: String,
        barCode: String,
        sanQuantitybu: String
    ): Observable<BaseData<OrderDetailsFromOrderSign>> {
        val params = JsonObject()
        params.addProperty("orderId", orderId)
        params.addProperty("barCode", barCode)
        // sanQuantitybu is a String, so it is sent as a JSON string rather than a number.
        params.addProperty("sanQuantitybu", sanQuantitybu)
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_CPS_GET_ORDER_DETAILS.code
        requestBase.requestEntity = params
        return RxHttpUtils.createApi(ApiService::class.java).orderSignDetailLookup(requestBase)
    }

    override fun submitOrderDetail(
        orderId: String,
        barCode: String,
        sanQuantitybu: String
    ): Observable<BaseData<OrderDetailsFromOrderSign>> {
        val params = JsonObject()
        params.addProperty("orderId", orderId)
        params.addProperty("barCode", barCode)
        params.addProperty("sanQuantitybu", sanQuantitybu)
        val requestBase = RequestBase<JsonObject>()
        // The body is identical to the one in queryOrderDetails, so only this operation code and
        // the ApiService method tell a submit apart from a lookup.
        requestBase.code = ApiType.API_CPS_ORDER_SIGN.code
        requestBase.requestEntity = params
        return RxHttpUtils.createApi(ApiService::class.java).orderSignDetails(requestBase)
    }

    override fun signOrder(orderId: String): Observable<BaseData<ResultFromOrderSign>> {
        val params = JsonObject()
        params.addProperty("orderId", orderId)
        val requestBase = RequestBase<JsonObject>()
        // Unlike the line-level calls, this one sends only orderId and answers with
        // ResultFromOrderSign, whose single isFinish flag is all the caller gets back.
        requestBase.code = ApiType.API_CPS_TOTAL_SIGN.code
        requestBase.requestEntity = params
        return RxHttpUtils.createApi(ApiService::class.java).orderSignResult(requestBase)
    }




}
