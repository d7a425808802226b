/*
 * Builds the two network requests of the ship-task detail review screen: one loads a task's
 * details by code and item bar code, the other submits a review of one detail line. Both methods
 * pack their arguments into a Gson JsonObject, wrap it in a RequestBase tagged with an ApiType
 * code, and return the Observable from the matching ApiService method created through RxHttpUtils.
 * No state is kept between calls, and nothing here subscribes, so the caller decides when the
 * request runs and on which thread.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromShipDetailsContract
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoDetails
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 扫描复核入口之装车任务列表明细页Model
 */
class ReviewFromShipDetailsModel :BaseModel(),ReviewFromShipDetailsContract.Model{

    /**
     * A null isSingle is stored in the JsonObject as a JSON null rather than being turned into
     * false.
     */
    override fun getShipTaskDetails(code: String,itemBarCode:String,isSingle:Boolean?): Observable<BaseData<TaskListInfoDetails>> {
        var params = JsonObject().apply {
            addProperty("code", code)
            addProperty("itemBarCode",itemBarCode)
            addProperty("isSingle", isSingle)
        }
        // run makes the new RequestBase the receiver and returns its last expression, so the
        // result is the Observable from taskListInfoDetails.
        return RequestBase<JsonObject>().run {
            this.code = ApiType.API_REVIEW_FROM_SHIP_DETAILS.code
            this.requestEntity = params
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .taskListInfoDetails(this)
        }
    }

    /**
     * The five nullable arguments are added as JSON nulls when absent, and quantities such as
     * reviewQuantity and convertFigure go out as strings, unchanged and unchecked.
     */
    override fun submitShipReview(
        moveDocDetailId: String, code: String, itemBarCode: String, reviewQuantity: String, snCode: String,
        convertFigure: String?, itemBatch: String?, isSingle: Boolean?, itemStatusId: String?, supplierId: String?,
        itemPdaBatchCode: String?
    ): Observable<BaseData<ReviewTaskInfo>> {
        var params = JsonObject().apply {
            addProperty("moveDocDetailId", moveDocDetailId)
            addProperty("code", code)
            addProperty("itemBarCode",itemBarCode)
            addProperty("reviewQuantity",reviewQuantity)
            addProperty("snCode",snCode)
            addProperty("convertFigure", convertFigure)
            addProperty("itemBatch", itemBatch)
            addProperty("isSingle", isSingle)
            addProperty("itemStatusId",itemStatusId)
            addProperty("supplierId",supplierId)
            addProperty("itemPdaBatchCode",itemPdaBatchCode)
        }
        return RequestBase<JsonObject>().run {
            // Besides the larger body, only this ApiType code and the reviewTaskInfo endpoint set
            // this request apart from getShipTaskDetails.
            this.code = ApiType.API_REVIEW_FROM_SHIP_REVIEW_TASK.code
            this.requestEntity = params
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .reviewTaskInfo(this)
        }
    }
}
