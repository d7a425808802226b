/*
 * Builds the requests for detail picking. One looks up bill-of-lading info by pack code, one
 * fetches barcode info for an item within a pack, and one submits a picked quantity for a pack
 * detail. Each method puts its arguments into a JsonObject, wraps it in a RequestBase with the
 * matching ApiType code, and returns the ApiService Observable.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.ChooseFromDetailContract
import com.brilarix.pdascan.module.choose.model.bean.SubmitResult
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 明细拣货
 * @desc 明细拣货页面数据交互实现类
 */
class ChooseFromDetailModel : BaseModel(), ChooseFromDetailContract.Model {
    override fun loadBolInfo(packCode: String): Observable<BaseData<BolInfoBean>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("packCode", packCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_DETAIL_CHOOSE_CHECK_PACK_CODE.code
            requestEntity = jsonObject
        }
        return RxHttpUtils.createApi(ApiService::class.java).bolInfoByCode(requestBase)
    }

    /**
     * packId may be null and is then sent as a JSON null, while itemCode is always present.
     */
    override fun loadBarCodeInfo(packId: String?, itemCode: String): Observable<BaseData<BarCodeInfoBean>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("packId", packId)
        jsonObject.addProperty("itemCode", itemCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_DETAIL_CHOOSE_QUERY_BARCODE.code
            requestEntity = jsonObject
        }
        return RxHttpUtils.createApi(ApiService::class.java).barCodeInfo(requestBase)
    }

    override fun submitDetail(itemCode: String?, packDetailId: String?, pickingQuantity: String): Observable<BaseData<SubmitResult>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("packCode", itemCode)
        jsonObject.addProperty("packDetailId", packDetailId)
        // pickingQuantity is sent as a string exactly as the caller passes it, with no numeric
        // parsing or range check here.
        jsonObject.addProperty("pickingQuantity", pickingQuantity)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_DETAIL_CHOOSE_SUBMIT.code
            requestEntity = jsonObject
        }
        // The result is typed as SubmitResult rather than an untyped BaseData<Any>.
        return RxHttpUtils.createApi(ApiService::class.java).submitResult(requestBase)
    }
}
