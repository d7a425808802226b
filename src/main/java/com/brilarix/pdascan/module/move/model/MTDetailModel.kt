/*
 * Builds and sends the two move-detail requests. Each wraps a JsonObject in a RequestBase tagged
 * with an ApiType code, then calls ApiService through RxHttpUtils and returns the Observable
 * unsubscribed, so nothing goes out until the caller subscribes.
 */
package com.brilarix.pdascan.module.move.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.move.contract.MTDetailContract
import com.brilarix.pdascan.module.move.model.bean.MoveTaskDetailsBean
import com.google.gson.JsonObject

import io.reactivex.Observable

class MTDetailModel : BaseModel(),MTDetailContract.Model {
    /**
     * The caller's JsonObject is sent as the entity unchanged, and start and limit are left unset
     * because a commit is not paged.
     */
    override fun commitMoveDetail(params: JsonObject): Observable<BaseData<Any>> {
        val request = RequestBase<JsonObject>()
        request.requestEntity = params
        request.code = ApiType.API_MOVE_DETAIL_COMMIT_CODE.code
        return RxHttpUtils.createApi(ApiService::class.java)
            .objectResult(request)

    }

    /**
     * The keyword is sent under plannedMoveNumber, and Gson stores a null keyword as JSON null
     * rather than leaving the key out.
     */
    override fun loadMoveDetails(start: Int, limit: Int, keywords: String?): Observable<BaseData<MoveTaskDetailsBean>> {
        val ob = JsonObject()
        ob.addProperty("plannedMoveNumber", keywords)
        val request = RequestBase<JsonObject>()
        request.requestEntity = ob
        request.code = ApiType.API_MOVE_DETAIL_CODE.code
        request.start = start
        request.limit = limit
        return RxHttpUtils.createApi(ApiService::class.java)
            .moveTaskDetails(request)
    }

}
