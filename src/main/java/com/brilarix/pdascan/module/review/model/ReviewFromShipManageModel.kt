/*
 * Issues the two requests of the ship-task management screen, both through
 * ApiService.noTaskScanQuery and both typed as NoTaskScanReturnBean. The operation differs only by
 * the ApiType code set on the RequestBase: one confirms shipment for a given code, the other
 * queries a count and sends no body.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.review.contract.ReviewFromShipManageContract
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 扫描复核入口之装车任务管理Model
 */
class ReviewFromShipManageModel : BaseModel(), ReviewFromShipManageContract.Model {

    override fun confirmShipment(code: String): Observable<BaseData<NoTaskScanReturnBean>> {
        val jsonObject = JsonObject().apply {
            addProperty("code", code)
        }

        return RequestBase<JsonObject>().run {
            // This ApiType code is what turns the shared noTaskScanQuery call into a shipment
            // confirmation.
            this.code = ApiType.PI_REVIEW_FROM_SHIP_COUNT_COMMIT.code
            this.requestEntity = jsonObject
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .noTaskScanQuery(this)
        }
    }

    /**
     * No requestEntity is set here, so the request carries only its ApiType code.
     */
    override fun queryShipCount(): Observable<BaseData<NoTaskScanReturnBean>> {
        return RequestBase<JsonObject>().run {
            this.code = ApiType.API_REVIEW_FROM_SHIP_COUNT_QUERY_COUNT.code
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .noTaskScanQuery(this)
        }
    }

}
