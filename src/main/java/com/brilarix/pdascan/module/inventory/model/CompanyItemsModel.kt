/*
 * Builds and sends the inventory query. The lookup code goes into a JSON body, the type picks
 * which API code the request carries, and start and limit are copied as paging values onto the
 * same wrapper. The service interface created by RxHttpUtils then returns the response observable
 * for the caller to subscribe to.
 */
package com.brilarix.pdascan.module.inventory.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.inventory.contract.CompanyItemsContract
import com.brilarix.pdascan.module.inventory.model.bean.CompanyItems
import com.google.gson.JsonObject

import io.reactivex.Observable

class CompanyItemsModel : BaseModel(), CompanyItemsContract.Model {
    override fun queryCompanyItems(type: Int, code: String?, start: Int, limit: Int): Observable<BaseData<CompanyItems>>{
        val obj = JsonObject()
        obj.addProperty("code", code)
        // The wrapper is typed to JsonObject so that requestEntity can hold the body built above.
        val base: RequestBase<JsonObject> = RequestBase()
        // type 0 queries by goods, any other value by location
        if (type == 0){
            base.code = ApiType.API_INVENTORY_QUERY_GOODS.code
        } else {
            base.code = ApiType.API_INVENTORY_QUERY_LOC.code
        }
        base.requestEntity = obj
        base.start = start
        base.limit = limit
        return RxHttpUtils.createApi(ApiService::class.java).companyItems(base)
    }
}
