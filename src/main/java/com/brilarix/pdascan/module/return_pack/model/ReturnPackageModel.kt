/*
 * Turns the three return-pack actions into network calls: scanning a pack code, scanning a goods
 * barcode, and committing collected detail data. Each method wraps a JsonObject body in a
 * RequestBase tagged with its own ApiType code. It then calls the matching ApiService method
 * obtained from RxHttpUtils. Only scanPackCode builds its body itself, from the pack code. The
 * other two forward a body the caller has prepared.
 */
package com.brilarix.pdascan.module.return_pack.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.return_pack.contract.ReturnPackageContract
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsBean
import com.google.gson.JsonObject

import io.reactivex.Observable

class ReturnPackageModel : BaseModel(), ReturnPackageContract.Model {
    override fun scanPackCode(packCode: String): Observable<BaseData<ReturnPackageDetailsBean>> {
        val jsonObject = JsonObject()
        // packCode is non-null by type, so the body always carries a string value, even an empty
        // one.
        jsonObject.addProperty("packCode", packCode)

        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_RETURNPACK_SCAN_PACKCODE.code
        // No start or limit is set here, unlike the details-list request, because the reply is a
        // single bean rather than a page.
        requestBase.requestEntity = jsonObject

        return RxHttpUtils.createApi(ApiService::class.java).returnPackageDetails(requestBase)
    }

    /**
     * The caller owns the body's contents; this method forwards them without adding or checking
     * any field.
     */
    override fun commitPackDetail(jsonObject: JsonObject): Observable<BaseData<ReturnPackageDetailsBean>> {
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_RETURNPACK_COMMIT_PACKDETAIL.code
        requestBase.requestEntity = jsonObject
        // The answer refreshes the screen for the pack's next item.
        return RxHttpUtils.createApi(ApiService::class.java).returnPackageDetailsRefresh(requestBase)
    }

    /**
     * Built like commitPackDetail except for the ApiType code and the endpoint, and both return
     * the same bean type.
     */
    override fun scanBarCode(jsonObject: JsonObject): Observable<BaseData<ReturnPackageDetailsBean>> {
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_RETURNPACK_SCAN_BARCODE.code
        requestBase.requestEntity = jsonObject
        return RxHttpUtils.createApi(ApiService::class.java).returnPackageDetailsQuery(requestBase)
    }
}
