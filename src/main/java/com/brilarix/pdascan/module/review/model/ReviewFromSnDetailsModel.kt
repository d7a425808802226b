/*
 * Serves the SN-code task detail screen with two requests: a paged task list looked up by code,
 * and the submission of one SN code against a task id. Each call builds a fresh JsonObject and
 * RequestBase, so the calls share no state and do not depend on each other. submitSnReview takes
 * the id as a plain string and does not check it against any listed task.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromSnDetailsContract
import com.brilarix.pdascan.module.review.model.bean.PostDataFromSn
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 扫描复核入口之SN码任务列表MVP
 */
class ReviewFromSnDetailsModel :BaseModel(),ReviewFromSnDetailsContract.Model{


    /**
     * code may be null and is then sent as a JSON null; start and limit are passed to the
     * RequestBase paging fields unchecked.
     */
    override fun queryTaskListBySn(code: String?, start:Int,limit:Int): Observable<BaseData<TaskList<TaskListInfoFromSn>>> {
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

    /**
     * id and snCode are sent as strings with no trimming or validation, so whatever was scanned
     * reaches the server as is.
     */
    override fun submitSnReview(id: String, snCode: String): Observable<BaseData<PostDataFromSn>> {
        var params = JsonObject().apply {
            addProperty("id",id)
            addProperty("snCode",snCode)
        }
        return RequestBase<JsonObject>().run {
            this.code = ApiType.API_REVIEW_FROM_SN_POST.code
            this.requestEntity = params
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .postDataFromSn(this)
        }
    }
}
