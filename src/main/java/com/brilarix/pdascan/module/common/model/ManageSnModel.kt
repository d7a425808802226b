/*
 * Wraps caller-built JSON bodies in request envelopes for the SN list and SN delete API codes and
 * sends them through the ApiService that RxHttpUtils creates.
 */
package com.brilarix.pdascan.module.common.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.common.contract.ManageSnContract
import com.brilarix.pdascan.module.common.model.bean.SnListInfo
import com.google.gson.JsonObject
import io.reactivex.Observable

class ManageSnModel: BaseModel(), ManageSnContract.Model {

    override fun fetchSnList(requestEntity: JsonObject?): Observable<BaseData<SnListInfo>> {
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_MANAGE_SN_LIST.code
        request.requestEntity = requestEntity
        // The list is requested as a single window from offset 0 holding at most 1000 entries, and
        // no further pages are requested here.
        request.start = 0
        request.limit = 1000
        return RxHttpUtils.createApi(ApiService::class.java).snListInfo(request)
    }

    override fun deleteSnItem(requestEntity: JsonObject?): Observable<BaseData<Any>> {
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_MANAGE_SN_DELETE_ITEM.code
        // The delete request sets no start or limit.
        request.requestEntity = requestEntity
        return RxHttpUtils.createApi(ApiService::class.java).actionObject(request)
    }

}
