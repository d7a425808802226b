/*
 * Backs the find-warehouse review screen: it fetches a paged list of ReviewFromStoreListItem rows
 * and submits one chosen row back. The list request sends no body, only its ApiType code and
 * paging values, while the submit copies four fields of the row into a JsonObject. The submit
 * response is typed as Any, so only the BaseData wrapper can be relied on.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromStoreContract
import com.brilarix.pdascan.module.review.model.bean.ReviewFromStoreListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 扫描复核入口之找仓复核MVP
 */
class ReviewFromStoreModel : BaseModel(), ReviewFromStoreContract.Model {

    override fun submitStoreReview(
        item: ReviewFromStoreListItem?
    ): Observable<BaseData<Any>> {
        // item is nullable and every field is read through ?., so a null item gives a request
        // whose four properties are all JSON null instead of throwing.
        var params = JsonObject().apply {
            addProperty("areaCode", item?.areaCode)
            addProperty("lot", item?.lot)
            addProperty("route", item?.route)
            addProperty("containerCount", item?.containerCount)
        }
        return RequestBase<JsonObject>().run {
            this.code = ApiType.API_REVIEW_STOREGOODS_CLICKSUB.code
            this.requestEntity = params
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .submitObjectResult(this)
        }
    }

    override fun queryStoreReviewList(
        start: Int,
        limit: Int
    ): Observable<BaseData<TaskList<ReviewFromStoreListItem>>> {
        // No requestEntity is set; the server receives only the code and the start and limit
        // values passed in.
        return RequestBase<JsonObject>().run {
            this.code = ApiType.API_REVIEW_STOREGOODS_INITDATA.code
            this.start = start
            this.limit = limit
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .reviewStoreTaskList(this)
        }
    }

}
