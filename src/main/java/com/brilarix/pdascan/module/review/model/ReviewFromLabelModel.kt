/*
 * Submits label-check results and looks up a scanned label tag. Each call wraps its payload in a
 * RequestBase carrying its own ApiType code.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromLabelContract
import com.brilarix.pdascan.module.review.model.bean.LabelTagResultBean
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 商品核标查询商品
 *
 */
class ReviewFromLabelModel : BaseModel(), ReviewFromLabelContract.Model {

    /**
     * The caller's JsonObject becomes the entity unchanged, so the caller decides every field that
     * is sent; only the operation code is added here.
     */
    override fun submitLabelTask(jsonObject: JsonObject): Observable<BaseData<ReviewTaskInfo>> {
        val xhrRequest = RequestBase<JsonObject>().apply {
            this.code = ApiType.API_REVIEW_FROM_LABEL_SUBMIT.code
            this.requestEntity = jsonObject
        }

        return RxHttpUtils.createApi(ApiService::class.java)
            .reviewTaskInfo(xhrRequest)
    }

    override fun getLabelTagResult(code: String): Observable<BaseData<LabelTagResultBean>> {
        return RxHttpUtils.createApi(ApiService::class.java).labelTagResult(
            RequestBase<JsonObject>().apply {
                this.code = ApiType.API_REVIEW_FROM_LABEL_SCAN_TAG.code
                this.requestEntity = JsonObject().apply {
                    // The scanned tag goes out under the key code, while this.code above holds the
                    // ApiType code; the parameter shadows the property, which is why the
                    // assignment uses this.
                    addProperty("code", code)
                }
            }
        )
    }

}
