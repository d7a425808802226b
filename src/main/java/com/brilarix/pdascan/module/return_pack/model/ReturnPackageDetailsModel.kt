/*
 * Builds the request for one page of the return-pack details list. The route goes into a
 * JsonObject, which is wrapped in a RequestBase along with the operation code and the paging
 * window. The request is sent through the ApiService that RxHttpUtils creates. The method keeps no
 * state, so every call builds a fresh request.
 */
package com.brilarix.pdascan.module.return_pack.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.return_pack.contract.ReturnPackageDetailsContract
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject

import io.reactivex.Observable

class ReturnPackageDetailsModel : BaseModel(), ReturnPackageDetailsContract.Model {
    override fun queryPackDetailList(
        route: String?,
        start: Int,
        limit: Int
    ): Observable<BaseData<TaskList<ReturnPackageDetailsListItem>>> {
        val jsonObject = JsonObject()
        // A null route is accepted; Gson's addProperty stores it in the object as a JsonNull
        // element.
        jsonObject.addProperty("route", route)

        // RequestBase is typed on its entity, so the JsonObject body is carried inside the request
        // unchanged.
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_RETURNPACK_QUERY_PACKDETAIL.code
        requestBase.requestEntity = jsonObject
        // Paging values are passed on as given, with no check here for negative or zero start or
        // limit.
        requestBase.start = start
        requestBase.limit = limit

        // The ApiType code picks the backend operation, and returnPackageDetailsList must agree
        // with the element type TaskList<ReturnPackageDetailsListItem>.
        return RxHttpUtils.createApi(ApiService::class.java).returnPackageDetailsList(requestBase)
    }
}
