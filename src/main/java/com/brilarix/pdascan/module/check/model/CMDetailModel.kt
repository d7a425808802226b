/*
 * Builds a request envelope for each of the three check-detail calls and returns the ApiService
 * Observable without subscribing to it. Each envelope carries an ApiType code and a payload: the
 * bare check id for locations, or a Gson JsonObject for the goods lookup and the commit. No state
 * is kept between calls, so they can come in any order.
 */
package com.brilarix.pdascan.module.check.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.check.contract.CMDetailContract
import com.brilarix.pdascan.module.check.model.bean.CheckFlagEntity
import com.brilarix.pdascan.module.check.model.bean.CheckGoodsEntity
import com.brilarix.pdascan.module.check.model.bean.CheckLocEntity
import com.google.gson.JsonObject

import io.reactivex.Observable

class CMDetailModel : BaseModel(), CMDetailContract.Model {
    override fun loadCheckLocations(
        start: Int,
        limit: Int,
        id: Long
    ): Observable<BaseData<CheckLocEntity>> {
        // The type is Any because the payload here is the raw Long id, not a JSON object.
        val requestInfo = RequestBase<Any>()
        requestInfo.code = ApiType.API_CHECKTASK_LOCATIONS_CODE.code
        requestInfo.requestEntity = id
        // The paging values sit on the envelope itself, next to the code, rather than inside the
        // payload.
        requestInfo.start = start
        requestInfo.limit = limit
        // A new ApiService proxy is created through RxHttpUtils on every call instead of being
        // cached in a field.
        return RxHttpUtils.createApi(ApiService::class.java)
            .checkLocation(requestInfo)
    }

    override fun loadGoodsInfo(
        id: Long,
        lastItemCode: String,
        itemCode: String,
        locationCode: String
    ): Observable<BaseData<CheckGoodsEntity>> {
        // The key names are the ones the server reads, and all four values are copied unchanged,
        // including lastItemCode.
        val requestEntity = JsonObject().apply {
            addProperty("id", id)
            addProperty("itemCode", itemCode)
            addProperty("lastItemCode", lastItemCode)
            addProperty("locationCode", locationCode)
        }
        val requestInfo = RequestBase<JsonObject>()
        requestInfo.code = ApiType.API_CHECKTASK_GOODSINFO_CODE.code
        requestInfo.requestEntity = requestEntity
        return RxHttpUtils.createApi(ApiService::class.java)
            .checkGoods(requestInfo)
    }

    override fun commitCheck(
        id: Long,
        itemCode: String,
        locationCode: String,
        countQuantityBU: String,
        countRecordId: String?,
        inventoryStatusId: String?,
        supplierId: String?,
        lot: String?
    ): Observable<BaseData<CheckFlagEntity>> {
        val requestEntity = JsonObject().apply {
            addProperty("id", id)
            addProperty("itemCode", itemCode)
            addProperty("locationCode", locationCode)
            addProperty("countQuantityBU", countQuantityBU)
            // Gson's addProperty stores a null String as JsonNull, so these four keys are always
            // present even when the caller has no value.
            addProperty("countRecordId", countRecordId)
            addProperty("inventoryStatusId", inventoryStatusId)
            addProperty("supplierId", supplierId)
            addProperty("lot", lot)
        }
        val requestInfo = RequestBase<JsonObject>()
        requestInfo.code = ApiType.API_CHECKTASK_COMMIT_CODE.code
        requestInfo.requestEntity = requestEntity
        return RxHttpUtils.createApi(ApiService::class.java)
            .checkFlag(requestInfo)
    }
}
