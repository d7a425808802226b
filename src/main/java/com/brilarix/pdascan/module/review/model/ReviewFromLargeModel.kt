/*
 * Requests one page of large-item review tasks for a route, returned as a TaskList of
 * TaskListInfoFromLarge.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeContract
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 大件复核 Model 层
 */
class ReviewFromLargeModel : BaseModel(), ReviewFromLargeContract.Model {

    /**
     * 查询大件任务列表
     *
     * @param route 线路
     * @param start 页码
     * @param limit 每页条数
     */
    override fun getLargeTaskList(route: String?, start: Int, limit: Int): Observable<BaseData<TaskList<TaskListInfoFromLarge>>> {
        return RxHttpUtils.createApi(ApiService::class.java).largeTaskList(
            RequestBase<JsonObject>().apply {
                this.code = ApiType.API_REVIEW_FROM_LARGE.code
                this.requestEntity = JsonObject().apply {
                    // A null route is stored as a JSON null entry rather than omitted.
                    addProperty("route", route)
                }
                // Paging is set on RequestBase rather than in the JSON entity; this. is required
                // because the parameters have the same names as the fields.
                this.start = start
                this.limit = limit
            }
        )
    }
}
