/*
 * Builds the picking detail requests for a move document. requestGoodsCode sends a scanned barcode
 * together with an item barcode. postPickingDetails posts a picked quantity for an item at a
 * location. getPickingDetailsByOrder loads the detail by document id and code. The last two send
 * nextNumber and both return an OPDetailEntity. Each method wraps a JsonObject in a RequestBase
 * tagged with its ApiType code.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsContract
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * Desc: 拣货详情指令
 */
class WavePickingDetailsModel : BaseModel(), WavePickingDetailsContract.Model {

    override fun requestGoodsCode(
        barcode: String,
        itemBarCode: String,
        moveDocId: String
    ): Observable<BaseData<Any>> {
        val json = JsonObject()
        json.addProperty("barcode", barcode)
        json.addProperty("itemBarCode", itemBarCode)
        // This key is movedocId with a lowercase d, unlike the moveDocId sent by the methods
        // below. Keep each spelling as it is, since every method builds its own body.
        json.addProperty("movedocId", moveDocId)
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_WAVE_PICKING_GOODSCODE.code
        request.requestEntity = json
        // The reply is typed as BaseData<Any>, so no specific payload class is parsed for it.
        return RxHttpUtils.createApi(ApiService::class.java).submitObjectBody(request)
    }

    override fun postPickingDetails(
        moveDocId: String,
        workDocId: String,
        itemCode: String,
        locationCode: String,
        moveQty: String,
        nextNumber: Int
    ): Observable<BaseData<OPDetailEntity>> {
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_POST_WAVE_PICKING_LIST.code
        val json = JsonObject()
        json.addProperty("moveDocId", moveDocId)
        json.addProperty("workDocId", workDocId)
        json.addProperty("itemCode", itemCode)
        json.addProperty("locationCode", locationCode)
        json.addProperty("moveQty", moveQty)
        // nextNumber is added as a JSON number, while moveQty arrives as a String and is sent as a
        // JSON string.
        json.addProperty("nextNumber", nextNumber)
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).opDetailRefresh(request)
    }

    override fun getPickingDetailsByOrder(
        id: String,
        orderNum: String,
        nextNumber: Int
    ): Observable<BaseData<OPDetailEntity>> {
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_GET_WAVE_PICKING_LIST.code
        val json = JsonObject()
        // The id parameter goes out under moveDocId and orderNum under moveDocCode. This lookup
        // uses its own code and ApiService method, unlike the post above.
        json.addProperty("moveDocId", id)
        json.addProperty("moveDocCode", orderNum)
        json.addProperty("nextNumber", nextNumber)
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).opDetailQuery(request)
    }
}
