/*
 * Builds the three requests of label picking, each keyed by the scanned tagCode. One checks the
 * tag, one looks up label info for a barcode under that tag, and one commits with a serial number.
 * Each call's JSON body adds one field to the previous call's body, and each call wraps that body
 * in a RequestBase with its own ApiType code.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.ChooseFromLabelContract
import com.brilarix.pdascan.module.choose.model.bean.LabelResultBean
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 标签拣货
 * @desc 标签拣货页面数据交互实现类
 */
class ChooseFromLabelModel : BaseModel(), ChooseFromLabelContract.Model {
    /**
     * Only tagCode is sent, and the answer is an untyped BaseData<Any>.
     */
    override fun scanTagCode(tagCode: String): Observable<BaseData<Any>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("tagCode", tagCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_FROM_LABEL_SCAN_TAG_CODE.code
            requestEntity = jsonObject
        }
        return RxHttpUtils.createApi(ApiService::class.java).objectSyncResult(requestBase)
    }

    /**
     * The lookup adds barCode next to tagCode, so the server receives the barcode together with
     * the tag it belongs to.
     */
    override fun loadLabelInfo(tagCode: String, barCode: String): Observable<BaseData<LabelResultBean>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("tagCode", tagCode)
        jsonObject.addProperty("barCode", barCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_FROM_LABEL_SCAN_BARCODE.code
            requestEntity = jsonObject
        }
        return RxHttpUtils.createApi(ApiService::class.java).labelResultQuery(requestBase)
    }

    /**
     * The commit returns a LabelResultBean, like the lookup, but through the separate labelResult
     * endpoint.
     */
    override fun submitLabel(tagCode: String, barCode: String, snCode: String): Observable<BaseData<LabelResultBean>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("tagCode", tagCode)
        jsonObject.addProperty("barCode", barCode)
        jsonObject.addProperty("snCode", snCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_FROM_LABEL_COMMIT.code
            requestEntity = jsonObject
        }
        return RxHttpUtils.createApi(ApiService::class.java).labelResult(requestBase)
    }
}
