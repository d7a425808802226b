/*
 * Loads one page of the ship-task list, filtered by an optional code, and returns the
 * ApiService.taskListInfo Observable for the caller to subscribe to.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromShipContract
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 扫描复核入口之装车任务列表Model
 */
class ReviewFromShipModel : BaseModel(), ReviewFromShipContract.Model {


    override fun getShipTaskList(
        code: String?,
        start: Int,
        limit: Int
    ): Observable<BaseData<TaskListInfo>> {
        // A null code is stored as a JSON null entry, not left out.
        var params = JsonObject().apply {
            addProperty("code", code)
        }
        return RequestBase<JsonObject>().run {
            this.code = ApiType.API_REVIEW_FROM_SHIP.code
            this.requestEntity = params
            // start and limit are copied onto the RequestBase as given, with no range check, so
            // the caller owns the paging arithmetic.
            this.start = start
            this.limit = limit
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .taskListInfo(this)
        }
    }
}
