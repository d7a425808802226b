/*
 * Builds the request for one page of an inventory item's details. The inventory code goes into a
 * JSON body. The RequestBase carries the item-details API code plus start and limit for paging,
 * and the call goes to dpcInventoryListItem on the ApiService that RxHttpUtils builds.
 */
package com.brilarix.pdascan.dpc.inventory.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryListItem
import com.brilarix.pdascan.dpc.inventory.contract.InventoryListItemDetailsContract
import com.google.gson.JsonObject

import io.reactivex.Observable

class InventoryListItemDetailsModel : BaseModel(), InventoryListItemDetailsContract.Model {
    override fun requestItemDetails(
        inventoryCode: String?, start: Int, limit: Int
    ): Observable<BaseData<DpcInventoryListItem>> {
        val jsonObject = JsonObject()
        // A null code is still added, and Gson stores it as a JSON null.
        jsonObject.addProperty("inventoryCode", inventoryCode)

        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_DPC_INVENTORY_LIST_ITEM_DETAILS.code
        requestBase.requestEntity = jsonObject
        requestBase.start = start
        requestBase.limit = limit
        return RxHttpUtils.createApi(ApiService::class.java).dpcInventoryListItem(requestBase)
    }
}
