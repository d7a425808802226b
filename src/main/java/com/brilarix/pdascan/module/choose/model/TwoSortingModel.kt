/*
 * Runs the two lookups of the two-sorting flow. loadTwoSorting checks an order number, and
 * loadTwoSortingDetails fetches the detail for one item within a move document and a wave
 * document. Each call tags a RequestBase with its own ApiType code and returns the ApiService
 * Observable as it is. This class does no error handling, threading or result mapping, so the
 * subscriber must supply all three.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.TwoSortingContract
import com.brilarix.pdascan.module.choose.model.bean.TwoSorting
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails
import com.google.gson.JsonObject

import io.reactivex.Observable

class TwoSortingModel : BaseModel(), TwoSortingContract.Model {

    override fun loadTwoSorting(orderNum: String): Observable<BaseData<TwoSorting>> {
        var model = RequestBase<String>()
        model.code = ApiType.API_POST_TWO_PICKING_CHECK_ORDER_NUM.code
        // The order number goes as the bare string entity, not inside a JSON object, which matches
        // the RequestBase<String> type.
        model.requestEntity = orderNum
        return RxHttpUtils.createApi(ApiService::class.java).twoSorting(model)
    }

    override fun loadTwoSortingDetails(moveCode: String, moveID: String,
                                       waveDocCode: String, waveDocId: String, itemBarcode: String):
            Observable<BaseData<TwoSortingDetails>> {
        var model = RequestBase<JsonObject>()
        model.code = ApiType.API_POST_TWO_PICKING_GET_DETAILS.code
        var json = JsonObject()
        json.addProperty("moveCode", moveCode)
        json.addProperty("moveID", moveID)
        json.addProperty("waveDocCode", waveDocCode)
        json.addProperty("waveDocId", waveDocId)
        // These five keys use the same names that TwoSortingDetailedModel.submitTwoSorting sends,
        // so values taken from a loaded detail can be reused on submit.
        json.addProperty("itemBarcode", itemBarcode)
        model.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).twoSortingDetails(model)
    }


}
