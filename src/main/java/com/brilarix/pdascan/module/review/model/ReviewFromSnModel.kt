/*
 * Loads one page of SN-code tasks for the review entry screen. The request matches
 * ReviewFromSnDetailsModel.queryTaskListBySn, with the same API_REVIEW_FROM_SN code and snTaskList
 * endpoint, so a change to one needs the same change in the other if both screens are to stay in
 * step.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromSnContract
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 扫描复核入口之SN码任务列表MVP
 */
class ReviewFromSnModel :BaseModel(),ReviewFromSnContract.Model{


    override fun queryTaskListBySn(code: String?, start:Int,limit:Int): Observable<BaseData<TaskList<TaskListInfoFromSn>>> {
        // A null code becomes a JSON null entry; paging values go through unchecked.
        var params = JsonObject().apply {
            addProperty("code", code)
        }
        return RequestBase<JsonObject>().run {
            this.code = ApiType.API_REVIEW_FROM_SN.code
            this.requestEntity = params
            this.start = start
            this.limit = limit
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .snTaskList(this)
        }
    }
}
