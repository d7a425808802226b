/*
 * Submits one tracking number against a code for the double-scan check on a ship-task detail. The
 * two arguments go into a JsonObject inside a RequestBase tagged with
 * API_REVIEW_FROM_SHIP_TRACKING_NO, and the response body is typed as Any, so callers can rely
 * only on the BaseData wrapper.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromShipTrackingNoContract
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 扫描复核入口之装车任务列表明细运单号双扫页MVP
 */
class ReviewFromShipTrackingNoModel : BaseModel(), ReviewFromShipTrackingNoContract.Model {

    /**
     * Both arguments are non-null Strings, so code and trackingNo always appear as string values
     * in the body.
     */
    override fun submitTrackingNo(
        code: String,
        trackingNo: String
    ): Observable<BaseData<Any>> {
        var params = JsonObject().apply {
            addProperty("code", code)
            addProperty("trackingNo", trackingNo)
        }
        return RequestBase<JsonObject>().run {
            this.code = ApiType.API_REVIEW_FROM_SHIP_TRACKING_NO.code
            this.requestEntity = params
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .checkObjectResult(this)
        }
    }

}
