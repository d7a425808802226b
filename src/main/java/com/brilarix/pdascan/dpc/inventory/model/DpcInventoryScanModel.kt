/*
 * Sends one inventory scan to the server. The three arguments become a JSON object, which is
 * wrapped in a RequestBase tagged with the inventory-scan API code. It is then posted through the
 * ApiService that RxHttpUtils builds, and the returned Observable carries the reply.
 */
package com.brilarix.pdascan.dpc.inventory.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.inventory.contract.DpcInventoryScanContract
import com.google.gson.JsonObject

import io.reactivex.Observable

class DpcInventoryScanModel : BaseModel(), DpcInventoryScanContract.Model {
    override fun postInventoryScan(
        inventoryCode: String, packageNo: String, inventoryLocation: String
    ): Observable<BaseData<Any>> {
        val requestBody = JsonObject()
        requestBody.addProperty("inventoryCode", inventoryCode)
        requestBody.addProperty("packageNo", packageNo)
        requestBody.addProperty("inventoryLocation", inventoryLocation)

        // Unlike the list requests, this one sets no start or limit.
        val requestBase = RequestBase<Any>()
        requestBase.code = ApiType.API_DPC_INVENTORY_SCAN.code
        requestBase.requestEntity = requestBody

        // Uses the general fetchObject call, so the reply body is left untyped as Any.
        return RxHttpUtils.createApi(ApiService::class.java).fetchObject(requestBase)
    }
}
