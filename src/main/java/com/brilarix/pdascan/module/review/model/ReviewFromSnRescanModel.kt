/*
 * Handles the SN-code rescan step with a query request and a submit request, both sent to
 * ApiService.snRescan and returning an SnRescanBean. Both set the same ApiType code,
 * PI_REVIEW_FROM_SN_RESCAN_COMMIT, so only the body tells them apart: the query sends type and
 * code, and the submit also sends snCode.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromSnRescanContract
import com.brilarix.pdascan.module.review.model.bean.SnRescanBean
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * 扫描复核入口之SN码车任务列表明细-重新扫描MVP
 */
class ReviewFromSnRescanModel : BaseModel(), ReviewFromSnRescanContract.Model {

    /**
     * type is passed through unchanged, with no check on its value.
     */
    override fun queryRescanSn(type: String, code: String): Observable<BaseData<SnRescanBean>> {
        var params = JsonObject().apply {
            addProperty("type", type)
            addProperty("code", code)
        }
        return RequestBase<JsonObject>().run {
            this.code = ApiType.PI_REVIEW_FROM_SN_RESCAN_COMMIT.code
            this.requestEntity = params
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .snRescan(this)
        }
    }

    override fun submitRescanSn(
        type: String,
        code: String,
        snCode: String
    ): Observable<BaseData<SnRescanBean>> {
        // Same fields as queryRescanSn plus snCode; without snCode this request would be identical
        // to the query.
        var params = JsonObject().apply {
            addProperty("type", type)
            addProperty("code", code)
            addProperty("snCode", snCode)

        }
        return RequestBase<JsonObject>().run {
            this.code = ApiType.PI_REVIEW_FROM_SN_RESCAN_COMMIT.code
            this.requestEntity = params
            RxHttpUtils
                .createApi<ApiService>(ApiService::class.java)
                .snRescan(this)
        }
    }
}
