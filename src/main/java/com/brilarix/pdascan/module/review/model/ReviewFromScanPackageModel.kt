/*
 * Submits scan-package reviews and looks up a scanned order. Each call wraps its payload in a
 * RequestBase under its own ApiType code.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromScanPackageContract
import com.brilarix.pdascan.module.review.model.bean.ScanPackageResultBean
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 扫描包裹复核 Model 层
 */
class ReviewFromScanPackageModel : BaseModel(), ReviewFromScanPackageContract.Model {

    /**
     * The caller-built JsonObject is sent as the entity unchanged, and voidActionResult yields
     * BaseData<Any>, so a success carries no typed payload.
     */
    override fun submitScanPackage(jsonObject: JsonObject): Observable<BaseData<Any>> {
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_REVIEW_FROM_SCAN_PACKAGE_SUBMIT.code
            requestEntity = jsonObject
        }

        return RxHttpUtils.createApi(ApiService::class.java)
            .voidActionResult(requestBase)
    }

    override fun getScanPackageResult(code: String): Observable<BaseData<ScanPackageResultBean>> {
        return RxHttpUtils.createApi(ApiService::class.java).scanPackageResult(
            RequestBase<JsonObject>().apply {
                this.code = ApiType.API_REVIEW_FROM_SCAN_PACKAGE_SCAN_CODE.code
                this.requestEntity = JsonObject().apply {
                    // The method's code parameter is sent under the key orderCode, while this.code
                    // above holds the ApiType code; this. is needed there because the parameter
                    // shadows the property.
                    addProperty("orderCode", code)
                }
            }
        )
    }
}
