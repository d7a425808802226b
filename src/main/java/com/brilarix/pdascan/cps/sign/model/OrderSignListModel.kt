/*
 * Fetches one page of sign tasks that match an order code. It builds a JsonObject body, wraps it
 * in a RequestBase with the sign-list operation code and the given paging values, and returns the
 * ApiService Observable.
 */
package com.brilarix.pdascan.cps.sign.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.cps.sign.contract.OrderSignListContract
import com.brilarix.pdascan.cps.sign.model.bean.TaskListInfoFromOrderSign
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 *    desc   : 签收编号查询
 */
class OrderSignListModel : BaseModel(), OrderSignListContract.Model {
    override fun queryTaskList(
        orderCode: String?,
        start: Int,
        limit: Int
    ): Observable<BaseData<TaskList<TaskListInfoFromOrderSign>>> {
        val params = JsonObject()
        // orderCode may be null, and Gson's addProperty then stores JSON null under the key
        // instead of throwing, so a missing code still yields a request body.
        params.addProperty("orderCode", orderCode)
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_CPS_ORDER_SIGN_LIST.code
        requestBase.requestEntity = params
        requestBase.start = start
        requestBase.limit = limit
        return RxHttpUtils.createApi(ApiService::class.java).orderSignTaskList(requestBase)
    }

}
