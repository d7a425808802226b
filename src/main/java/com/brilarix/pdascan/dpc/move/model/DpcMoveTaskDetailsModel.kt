/*
 * Builds the request bodies for the move task's two server calls: looking up a package, and
 * confirming its move to a warehouse location. Each method packs its arguments into a Gson
 * JsonObject and wraps it in a RequestBase tagged with an ApiType code. It then returns the
 * Observable from ApiService without subscribing, so the caller decides when the request runs.
 */
package com.brilarix.pdascan.dpc.move.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.move.contract.DpcMoveTaskDetailsContract
import com.brilarix.pdascan.dpc.move.model.bean.DpcMoveTaskQueryPackageBean
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * <Pre>
 * @desc 描述:  移库作业任务明细
*</Pre> */
class DpcMoveTaskDetailsModel : BaseModel(), DpcMoveTaskDetailsContract.Model {
    override fun queryPackage(packageNo: String?): Observable<BaseData<DpcMoveTaskQueryPackageBean>> {
        var jsonObject = JsonObject()
        // A null packageNo is stored by Gson as JSON null rather than left out, so the key is
        // always sent.
        jsonObject.addProperty("packageNo", packageNo)
        var requestBase: RequestBase<JsonObject> = RequestBase()
        requestBase.code = ApiType.API_DPC_MOVE_QUERY_PACKAGE.code
        requestBase.requestEntity = jsonObject
        return RxHttpUtils.createApi(ApiService::class.java).dpcMoveTaskQueryPackage(requestBase)
    }

    override fun submitMove(
        packageNo: String?,
        waybillCode: String?,
        warehouseLocation: String?
    ): Observable<BaseData<Any>> {
        var jsonObject = JsonObject()
        jsonObject.addProperty("packageNo", packageNo)
        jsonObject.addProperty("waybillCode", waybillCode)
        jsonObject.addProperty("warehouseLocation", warehouseLocation)
        var requestBase: RequestBase<Any> = RequestBase()
        requestBase.code = ApiType.API_DPC_MOVE_CONFIRM.code
        requestBase.requestEntity = jsonObject
        // Unlike queryPackage, this goes through the generic fetchObject method with an untyped
        // result, so the caller gets BaseData<Any> and reads nothing from its payload.
        return RxHttpUtils.createApi(ApiService::class.java).fetchObject(requestBase)
    }

}
