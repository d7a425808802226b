/*
 * Builds the two server requests behind the order-sign detail list: a paged query of an order's
 * lines filtered by scanned text, and an abnormal sign-off of the whole order. Each method fills a
 * JsonObject body, wraps it in a RequestBase tagged with an ApiType operation code, and passes it
 * to an ApiService created through RxHttpUtils. No state is kept between calls, and each returns
 * the Observable for the caller to subscribe to.
 */
package com.brilarix.pdascan.cps.sign.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.cps.sign.contract.OrderSignDetailsListContract
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsEntityFromOrderSign
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 *    desc   : 签收确认详情列表Model
 */
class OrderSignDetailsListModel : BaseModel(), OrderSignDetailsListContract.Model {
    /**
     * 签收确认明细列表查询接口
     */
    override fun queryDetailList(
        orderId: String,
        searchText: String,
        start: Int,
        limit: Int
    ): Observable<BaseData<TaskList<OrderDetailsEntityFromOrderSign>>> {
        val params = JsonObject()
        params.addProperty("orderId", orderId)
        // The search text is sent under the barCode key, not under a separate search field.
        params.addProperty("barCode", searchText)
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_CPS_GET_ORDER_DETAILS_LIST.code
        requestBase.requestEntity = params
        requestBase.start = start
        requestBase.limit = limit
        return RxHttpUtils.createApi(ApiService::class.java).orderSignDetailList(requestBase)
    }

    /**
     * 异常签收接口
     */
    override fun signAbnormal(orderId: String): Observable<BaseData<ResultFromOrderSign>> {
        val params = JsonObject()
        params.addProperty("orderId", orderId)
        // Only orderId goes into this body, and no start or limit is set on this envelope.
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_CPS_ABNORMAL_SIGN.code
        requestBase.requestEntity = params
        return RxHttpUtils.createApi(ApiService::class.java).orderSignConfirm(requestBase)
    }

}
