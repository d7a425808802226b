/*
 * Builds the two requests of the wave picking confirm step from one PickSendInfo. getPickSendList
 * asks for the pick-send breakdown of an item at a location. confirmPickingDetails posts the
 * picked quantity and returns an OPDetailEntity. Each method copies selected PickSendInfo fields
 * into a JsonObject, wraps it in a RequestBase with an ApiType code and hands it to ApiService.
 * confirmPickingDetails uses the same code, endpoint and six keys as
 * WavePickingDetailsModel.postPickingDetails.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsConfirmContract
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * Desc: 波次拣货详情确认Model
 */
class WavePickingDetailsConfirmModel : BaseModel(), WavePickingDetailsConfirmContract.Model {

    /**
     * Sends the quantity for one item and location, and returns its pick-send breakdown.
     */
    override fun getPickSendList(params: PickSendInfo): Observable<BaseData<PickSendInfo>> {
        // The body takes each of its nine values straight from params, with no conversion or
        // defaulting here.
        var json = JsonObject()
        json.addProperty("itemName", params.itemName)
        json.addProperty("itemCode", params.itemCode)
        json.addProperty("locationCode", params.locationCode)
        json.addProperty("moveQty", params.moveQty)
        json.addProperty("workDocId", params.workDocId)
        json.addProperty("moveDocId", params.moveDocId)
        json.addProperty("waveDocId", params.waveDocId)
        json.addProperty("taskId", params.taskId)
        json.addProperty("nextNumber", params.nextNumber)
        val request = RequestBase<JsonObject>()
        // WavePickingDetailsConfirmNewModel.getPickSendListNew calls the same
        // ApiService.pickSendInfo with a different code. The request code is therefore what tells
        // the two requests apart.
        request.code = ApiType.API_POST_WAVE_PICKING_SEND_LIST.code
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).pickSendInfo(request)
    }

    override fun confirmPickingDetails(params: PickSendInfo): Observable<BaseData<OPDetailEntity>> {
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_POST_WAVE_PICKING_LIST.code
        val json = JsonObject()
        // Unlike getPickSendList, this sends no waveDocId or taskId.
        json.addProperty("moveDocId", params.moveDocId)
        json.addProperty("workDocId", params.workDocId)
        json.addProperty("itemCode", params.itemCode)
        json.addProperty("locationCode", params.locationCode)
        json.addProperty("moveQty", params.moveQty)
        json.addProperty("nextNumber", params.nextNumber)
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).opDetailRefresh(request)
    }
}
