/*
 * Fetches the details of one large item by task id and pack code, returning a
 * TaskListInfoFromLarge Observable. The request sets no paging.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeDetailsContract
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 大件详情 Model 层
 */
class ReviewFromLargeDetailsModel : BaseModel(), ReviewFromLargeDetailsContract.Model {

    /**
     * 查询大件信息
     *
     * @param taskId 任务ID
     * @param packCode 装包码
     */
    override fun getLargeTaskDetail(taskId: String, packCode: String): Observable<BaseData<TaskListInfoFromLarge>> {
        return RxHttpUtils.createApi(ApiService::class.java).largeTaskInfo(
            RequestBase<JsonObject>().apply {
                this.code = ApiType.API_REVIEW_FROM_LARGE_DETAILS.code
                this.requestEntity = JsonObject().apply {
                    // Both arguments are non-null, so the entity always holds two string entries.
                    addProperty("taskId", taskId)
                    addProperty("packCode", packCode)
                }
            }
        )
    }
}
