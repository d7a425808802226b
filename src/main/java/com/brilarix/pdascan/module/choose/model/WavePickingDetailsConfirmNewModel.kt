/*
 * Sends the newer wave picking confirm requests, both built from a PickSendInfo.
 * getPickSendListNew sends only item code, quantity and wave document id. confirmPickingDetailsNew
 * posts the pick for one inventory record, together with its task list, and returns a
 * WavePickingListItemEntity. Its code, endpoint and body match
 * WavePickingDetailsNewModel.confirmPickingDetails, so a change to one may need the same change in
 * the other.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.baselibs.utils.GsonUtils
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsConfirmNewContract
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * Desc: 波次拣货详情确认Model
 */
class WavePickingDetailsConfirmNewModel : BaseModel(), WavePickingDetailsConfirmNewContract.Model {

    override fun getPickSendListNew(params: PickSendInfo): Observable<BaseData<PickSendInfo>> {
        val json = JsonObject()
        json.addProperty("itemCode", params.itemCode)
        json.addProperty("moveQty", params.moveQty)
        json.addProperty("waveDocId", params.waveDocId)
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_GET_WAVE_PICKING_SEND_LIST_NEW.code
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).pickSendInfo(request)
    }

    override fun confirmPickingDetailsNew(params: PickSendInfo): Observable<BaseData<WavePickingListItemEntity>> {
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
        // The task list becomes a Gson tree and is added as a real JSON array. asJsonArray throws
        // IllegalStateException when the tree is not an array, for example when taskList is null
        // and toJsonTree yields JsonNull.
        json.add("taskList", GsonUtils.getGson().toJsonTree(params.taskList).asJsonArray)
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).wavePickingItem(request)
    }
}
