/*
 * Builds the request for one page of the inventory list in the same way as the item-details model,
 * but with the inventory-list API code and the dpcInventoryList call. The inventory code is the
 * only field in the body, and start and limit on the RequestBase select the page.
 */
package com.brilarix.pdascan.dpc.inventory.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryList
import com.brilarix.pdascan.dpc.inventory.contract.InventoryListContract
import com.google.gson.JsonObject

import io.reactivex.Observable

class InventoryListModel : BaseModel(), InventoryListContract.Model {
    override fun requestInventoryList(
        inventoryCode: String?, start: Int, limit: Int
    ): Observable<BaseData<DpcInventoryList>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("inventoryCode", inventoryCode)

        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_DPC_INVENTORY_LIST.code
        requestBase.requestEntity = jsonObject
        requestBase.start = start
        requestBase.limit = limit

        return RxHttpUtils.createApi(ApiService::class.java).dpcInventoryList(requestBase)
    }

}
