/*
 * Sends the two requests of the package scan flow. One looks up the recommended inventory location
 * for a package number. The other commits a package number with the chosen inventory location.
 * Both wrap a small JSON body in a RequestBase whose ApiType code selects the server operation,
 * and both return the API call's Observable.
 */
package com.brilarix.pdascan.dpc.distribution.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.distribution.contract.DistributionFromScanContract
import com.brilarix.pdascan.dpc.distribution.model.bean.RecommendLocationBean
import com.google.gson.JsonObject
import io.reactivex.Observable

class DistributionFromScanModel : BaseModel(), DistributionFromScanContract.Model {
    override fun commitRecommendLocation(
        packageNo: String,
        inventoryLocation: String
    ): Observable<BaseData<Any>> {
        val params = JsonObject().apply {
            addProperty("packageNo", packageNo)
            addProperty("inventoryLocation", inventoryLocation)
        }
        // Unlike the query below, this wrapper is typed with Any, but its entity is still the
        // JsonObject built above.
        val request = RequestBase<Any>().apply {
            code = ApiType.API_DPC_DISTRIBUTION_COMMIT_RECOMMEND_LOCATION.code
            requestEntity = params
        }
        // Uses the generic fetchObject, so the response payload is untyped and only its success or
        // failure matters.
        return RxHttpUtils.createApi(ApiService::class.java).fetchObject(request)
    }

    /**
     * Only the package number is sent, and the response is parsed as a RecommendLocationBean.
     */
    override fun queryRecommendLocation(packageNo: String): Observable<BaseData<RecommendLocationBean>> {
        val params = JsonObject().apply {
            addProperty("packageNo", packageNo)
        }
        val request = RequestBase<JsonObject>().apply {
            code = ApiType.API_DPC_DISTRIBUTION_QUERY_RECOMMEND_LOCATION.code
            requestEntity = params
        }
        return RxHttpUtils.createApi(ApiService::class.java).recommendLocation(request)
    }
}
