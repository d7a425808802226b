/*
 * Serves two queries for unreviewed items, each returning a TaskList of NotReviewBean. One is a
 * paged list filtered by route, and the other lists the items under one pack. Each builds its own
 * RequestBase under a distinct ApiType code.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromNotReviewContract
import com.brilarix.pdascan.module.review.model.bean.NotReviewBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 未复核 Model 层
 */
class ReviewFromNotReviewModel : BaseModel(), ReviewFromNotReviewContract.Model {

    /**
     * Sets no start or limit, so paging stays at RequestBase's defaults; packId is non-null, so
     * the entity always carries a string.
     */
    override fun getNotReviewTaskList(packId: String): Observable<BaseData<TaskList<NotReviewBean>>> {
        return RxHttpUtils.createApi(ApiService::class.java).notReviewTaskPage(
            RequestBase<JsonObject>().apply {
                code = ApiType.API_REVIEW_FROM_NOT_REVIEW_DETAILS.code
                requestEntity = JsonObject().apply {
                    addProperty("packId", packId)
                }
            }
        )
    }

    /**
     * Same result type as the pack query, but paged: start and limit go on RequestBase, and the
     * nullable route goes in the entity.
     */
    override fun getNotReviewList(route: String?, start: Int, limit: Int): Observable<BaseData<TaskList<NotReviewBean>>> {
        return RxHttpUtils.createApi(ApiService::class.java).notReviewTaskList(RequestBase<JsonObject>().apply {
            code = ApiType.API_REVIEW_FROM_NOT_REVIEW.code
            requestEntity = JsonObject().apply {
                addProperty("route", route)
            }
            this.start = start
            this.limit = limit
        })
    }

}
