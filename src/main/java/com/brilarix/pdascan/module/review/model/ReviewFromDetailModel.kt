/*
 * Sends the detail-review requests for BOLs to the server and returns each reply as an RxJava
 * Observable. Every method builds an ApiService through RxHttpUtils.createApi and wraps its
 * arguments in a RequestBase. The RequestBase's code, taken from ApiType, selects the server
 * operation, and its requestEntity is a fresh Gson JsonObject holding the arguments. No state is
 * held between calls, so the order of lookup, location confirmation and submission is left to the
 * caller.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromDetailContract
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean
import com.brilarix.pdascan.module.review.model.bean.SubmitBolInfoBean
import com.google.gson.JsonObject
import io.reactivex.Observable

/** 明细复核 Model 层 */
class ReviewFromDetailModel : BaseModel(), ReviewFromDetailContract.Model {

    /**
     * Looks up a scanned barcode within a pack. Here reviewType goes out as a JSON number, while
     * submitReviewDetail sends it as a string: for reviewType 2, this entity holds 2 and that one
     * holds "2".
     */
    override fun getBarCodeInfo(packId: String?, barCode: String, reviewType: Int): Observable<BaseData<BarCodeInfoBean>> {
        return RxHttpUtils.createApi(ApiService::class.java).barCodeInfoQuery(RequestBase<JsonObject>().apply {
            code = ApiType.API_REVIEW_FROM_DETAIL_QUERY_BARCODE.code
            requestEntity = JsonObject().apply {
                // A null packId is kept in the entity as a JSON null entry, because Gson's
                // addProperty stores JsonNull rather than dropping the key.
                addProperty("packId", packId)
                addProperty("barCode", barCode)
                addProperty("reviewType", reviewType)
            }
        })
    }

    /**
     * Confirms a location for a pack detail under the CONFIRM_LOCATION code and returns the
     * refreshed BolInfoBean through bolInfoRefresh. Only locationCode is required; the four
     * identifiers may be null.
     */
    override fun getBolDetail(locationCode: String, itemId: String?, packDetailId: String?, packId: String?, bolCode: String?): Observable<BaseData<BolInfoBean>> {
        return RxHttpUtils.createApi(ApiService::class.java).bolInfoRefresh(RequestBase<JsonObject>().apply {
            code = ApiType.API_REVIEW_FROM_DETAIL_CONFIRM_LOCATION.code
            requestEntity = JsonObject().apply {
                addProperty("locationCode", locationCode)
                addProperty("itemId", itemId)
                addProperty("packDetailId", packDetailId)
                addProperty("packId", packId)
                addProperty("bolCode", bolCode)
            }
        })
    }

    /**
     * Submits the whole BOL by its id alone and answers with a SubmitBolInfoBean rather than a
     * BolInfoBean.
     */
    override fun submitBol(bolId: String?): Observable<BaseData<SubmitBolInfoBean>> {
        return RxHttpUtils.createApi(ApiService::class.java).submitBolInfo(RequestBase<JsonObject>().apply {
            code = ApiType.API_REVIEW_FROM_DETAIL_SUBMIT_BOL.code
            requestEntity = JsonObject().apply {
                addProperty("bolId", bolId)
            }
        })
    }

    /**
     * quantity is sent as a String, not a number, and only quantity is non-null.
     */
    override fun submitReviewDetail(bolId: String?, packId: String?, packDetailId: String?, quantity: String, snCode: String?, locationId: String?, reviewType: String?): Observable<BaseData<BolInfoBean>> {
        // Posts one reviewed line under the SUBMIT_PACK code through bolInfoQuery, so its reply is
        // a BolInfoBean, the same type the lookups return.
        return RxHttpUtils.createApi(ApiService::class.java).bolInfoQuery(RequestBase<JsonObject>().apply {
            code = ApiType.API_REVIEW_FROM_DETAIL_SUBMIT_PACK.code
            requestEntity = JsonObject().apply {
                addProperty("bolId", bolId)
                addProperty("packId", packId)
                addProperty("packDetailId", packDetailId)
                addProperty("quantity", quantity)
                addProperty("snCode", snCode)
                addProperty("locationId", locationId)
                addProperty("reviewType", reviewType)
            }
        })
    }

    /**
     * Checks a scanned pack code, optionally narrowed by bolId and item barcode, and returns the
     * matching BolInfoBean.
     */
    override fun queryBolInfo(packCode: String, bolId: String?, itemBarCode: String?): Observable<BaseData<BolInfoBean>> {
        return RxHttpUtils.createApi(ApiService::class.java).bolInfoLookup(RequestBase<JsonObject>().apply {
            code = ApiType.API_REVIEW_FROM_DETAIL_CHECK_PACK_CODE.code
            requestEntity = JsonObject().apply {
                addProperty("packCode", packCode)
                addProperty("bolId", bolId)
                addProperty("itemBarCode", itemBarCode)
            }
        })
    }

    override fun getDefaultBolInfo(): Observable<BaseData<BolInfoBean>> {
        // RequestBase is typed Any and no requestEntity is set, so this request carries only the
        // QUERY_BOL operation code.
        return RxHttpUtils.createApi(ApiService::class.java).bolInfoDetail(RequestBase<Any>().apply {
            code = ApiType.API_REVIEW_FROM_DETAIL_QUERY_BOL.code
        })
    }
}
