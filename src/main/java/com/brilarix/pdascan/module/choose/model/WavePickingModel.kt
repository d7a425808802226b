/*
 * Lists wave picking tasks and claims one of them. loadWavePicking requests one page of results
 * filtered by a search key. claimWaveTask sends a move document id with a confirm flag. Each
 * method tags a RequestBase with its own ApiType code and returns the ApiService Observable.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.WavePickingContract
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity
import com.google.gson.JsonObject

import io.reactivex.Observable

class WavePickingModel : BaseModel(), WavePickingContract.Model {

    override fun loadWavePicking(start: Int, limit: Int, searchKey: String): Observable<BaseData<OrderPickingEntity>> {
        val request = RequestBase<String>()
        request.code = ApiType.API_WAVE_PICKING_LIST.code
        // Paging goes in the RequestBase fields start and limit, not in the entity. The entity
        // carries only the search string.
        request.start = start
        request.limit = limit
        request.requestEntity = searchKey
        return RxHttpUtils.createApi(ApiService::class.java).orderPicking(request)
    }

    override fun claimWaveTask(movedocId: String, confirm: Boolean): Observable<BaseData<Any>> {
        val json = JsonObject()
        json.addProperty("movedocId", movedocId)
        // isConfirm is sent as a JSON boolean, and the reply is untyped BaseData<Any>.
        json.addProperty("isConfirm", confirm)
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_WAVE_PICKING_LIST_CLAIM_TASK.code
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).updateObjectResult(request)
    }
}
