/*
 * Requests one page of line items for a large-item review task, filtered by task id and warehouse
 * name, and returns them as a TaskList Observable.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeDetailsListContract
import com.brilarix.pdascan.module.review.model.bean.ReviewFromLargeDetailsListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 大件列表商品列表 Model 层
 */
class ReviewFromLargeDetailsListModel : BaseModel(), ReviewFromLargeDetailsListContract.Model {

    override fun getDetailList(taskId: String?, warehouseName: String?, start: Int, limit: Int): Observable<BaseData<TaskList<ReviewFromLargeDetailsListItem>>> {
        return RxHttpUtils.createApi(ApiService::class.java).reviewLargeTaskList(RequestBase<JsonObject>().apply {
            // Plain code works here because no parameter is named code. The start and limit
            // assignments below need this. to reach RequestBase's fields, since parameters share
            // those names.
            code = ApiType.API_REVIEW_FROM_LARGE_DETAILS_LIST.code
            requestEntity = JsonObject().apply {
                // Both filters may be null and are then kept as JSON null entries in the entity.
                addProperty("taskId", taskId)
                addProperty("warehouseName", warehouseName)
            }
            // Paging sits on RequestBase beside the entity, not inside the JSON filters.
            this.start = start
            this.limit = limit
        })
    }

}
