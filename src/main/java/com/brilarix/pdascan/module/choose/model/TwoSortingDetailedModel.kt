/*
 * Submits the detail of a two-sorting task. submitTwoSorting packs six identifying strings and the
 * sorted rows into one JsonObject. It wraps that object in a RequestBase tagged with the
 * post-details ApiType code and sends it through ApiService.jsonPayload. The caller gets the
 * server's JsonObject reply by subscribing to the returned Observable.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.baselibs.utils.GsonUtils
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.TwoSortingDetailedContract
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails
import com.google.gson.JsonObject

import io.reactivex.Observable

class TwoSortingDetailedModel : BaseModel(), TwoSortingDetailedContract.Model {
    override fun submitTwoSorting(itemBarcode: String, itemName: String, moveCode: String, moveID: String,
                                  waveDocCode: String, waveDocId: String, data: List<TwoSortingDetails.ShowListBean>): Observable<BaseData<JsonObject>> {
        var model = RequestBase<JsonObject>()
        model.code = ApiType.API_POST_TWO_PICKING_POST_DETAILS.code
        var json = JsonObject()
        json.addProperty("itemBarcode", itemBarcode)
        json.addProperty("itemName", itemName)
        json.addProperty("moveCode", moveCode)
        json.addProperty("moveID", moveID)
        json.addProperty("waveDocCode", waveDocCode)
        json.addProperty("waveDocId", waveDocId)
        // The rows are first turned into JSON text and stored as a string property. The server
        // therefore receives showList as one quoted string, not a nested array. Adding a JsonArray
        // here instead would change the wire format.
        json.addProperty("showList", GsonUtils.toJson(data))
        model.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).jsonPayload(model)
    }
}
