/*
 * Builds the location search request. The search text goes into the JSON body under
 * warehouseLocation, and the paging values go on the RequestBase tagged with the location search
 * ApiType code.
 */
package com.brilarix.pdascan.dpc.distribution.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.distribution.contract.SearchLocationAutoCompleteContract
import com.brilarix.pdascan.dpc.distribution.model.bean.LocationBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject
import io.reactivex.Observable

class SearchLocationAutoCompleteModel : BaseModel(), SearchLocationAutoCompleteContract.Model {

    override fun searchLocation(searchString: String?, start: Int, limit: Int): Observable<BaseData<TaskList<LocationBean>>> {

        val body = JsonObject().apply {
            // A null search string is stored as JsonNull in the body.
            addProperty("warehouseLocation", searchString)
        }
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_DPC_DISTRIBUTION_SEARCH_LOCATION.code
            requestEntity = body
            // These values pass through unchanged; the search screen sends its page counter as
            // start with limit 20.
            this.start = start
            this.limit = limit
        }
        return RxHttpUtils.createApi(ApiService::class.java).locationTaskList(requestBase)
    }
}
