/*
 * Requests one page of fast-ship review tasks filtered by code, returning a TaskListInfo
 * Observable.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromFastShipContract
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 速运复核 Model 层
 */
class ReviewFromFastShipModel : BaseModel(), ReviewFromFastShipContract.Model {

    override fun getFastShipTaskList(code: String?, start: Int, limit: Int): Observable<BaseData<TaskListInfo>> {
        return RxHttpUtils.createApi(ApiService::class.java).taskListInfo(
            RequestBase<JsonObject>().apply {
                this.code = ApiType.API_REVIEW_FROM_FAST_SHIP.code
                this.requestEntity = JsonObject().apply {
                    // A null code is kept as a JSON null entry rather than left out.
                    addProperty("code", code)
                }
                // Paging travels on RequestBase itself rather than in the entity, so start 0 and
                // limit 20 go out beside the JSON entity; this. is needed because the parameters
                // share these names.
                this.start = start
                this.limit = limit
            }
        )
    }

}
