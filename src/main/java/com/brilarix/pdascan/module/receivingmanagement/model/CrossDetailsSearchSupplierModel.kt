/*
 * Looks up suppliers by name for the cross handover detail screen. searchSupplier puts the name
 * into a JSON entity, tags it with the cross-supplier API code, and passes it to
 * ApiService.crossSupplierSearch. It returns that Observable unchanged.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.CrossDetailsSearchSupplierContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsSearchSupplierBean
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * FileName: CrossDetailsSearchSupplierModel
 * Profile: 跨越交接单据详情供应商查询列表model
 */
class CrossDetailsSearchSupplierModel: BaseModel(), CrossDetailsSearchSupplierContract.Model{
    override fun searchSupplier(supplierName: String?): Observable<BaseData<CrossDetailsSearchSupplierBean>> {
        val enity= JsonObject()
        // A null supplierName is stored by Gson as a JSON null under this key rather than being
        // left out.
        enity.addProperty("supplierName",supplierName)
        val mRequestBase= RequestBase<JsonObject>()
        mRequestBase.code=ApiType.API_RECEIVING_CROSS_SUPPLIER_DATA.code
        mRequestBase.requestEntity=enity
        return RxHttpUtils.createApi(ApiService::class.java)
            .crossSupplierSearch(mRequestBase)
    }
}
