/*
 * Builds the newer wave picking detail requests, keyed by wave document id. getPickingDetailsNew
 * loads a WavePickingListItemEntity for a wave and nextNumber. confirmPickingDetails posts a pick
 * for one inventory record with its task list and gets back the same entity type. Both methods
 * wrap a JsonObject in a RequestBase tagged with an ApiType code and return the ApiService
 * Observable without changing it.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.baselibs.utils.GsonUtils
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsNewContract
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * Desc: 拣货详情指令
 */
class WavePickingDetailsNewModel : BaseModel(), WavePickingDetailsNewContract.Model {

    override fun confirmPickingDetails(params: PickSendInfo): Observable<BaseData<WavePickingListItemEntity>> {
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_CONFIRM_WAVE_PICKING_DETAILS.code
        val json = JsonObject()
        json.addProperty("inventoryId", params.inventoryId)
        json.addProperty("moveQty", params.moveQty)
        json.addProperty("locationCode", params.locationCode)
        json.addProperty("unFinishQuantityBu", params.unFinishQuantityBu)
        json.addProperty("waveDocId", params.waveDocId)
        json.addProperty("isLast", params.isLast)
        json.addProperty("nextNumber", params.nextNumber)
        // taskList is added as a JSON array tree. A null or non-list value makes asJsonArray throw
        // IllegalStateException while the request is being built, before anything is sent.
        json.add("taskList", GsonUtils.getGson().toJsonTree(params.taskList).asJsonArray)
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).wavePickingItem(request)
    }

    override fun getPickingDetailsNew(
        waveDocId: String,
        nextNumber: Int
    ): Observable<BaseData<WavePickingListItemEntity>> {
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_GET_WAVE_PICKING_DETAILS_NEW.code
        val json = JsonObject()
        json.addProperty("waveDocId", waveDocId)
        // Only the wave id and nextNumber are sent. Unlike the older lookup, this lookup needs no
        // move document id or code.
        json.addProperty("nextNumber", nextNumber)
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).wavePickingLookup(request)
    }
}
