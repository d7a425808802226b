/*
 * Builds the request bodies for SN-based receiving: looking up a detail line, submitting a
 * received line, and listing status and item pairs. Each body is a JsonObject wrapped in a
 * RequestBase whose code selects the backend operation. fetchStandardDetails and
 * submitReceivingDetails take that code from the caller and shape the entity by it, so one method
 * serves container, standard and no-container receiving. fetchItemIdNameList always uses the
 * get-status code. Every method returns the ApiService Observable directly, without subscribing to
 * it or mapping it.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ElectricReceivingDetailsContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric
import com.google.gson.JsonObject

import io.reactivex.Observable

class ElectricReceivingDetailsModel : BaseModel(),
    ElectricReceivingDetailsContract.Model {

    /**
     * 标准SN收货详情
     */
    override fun fetchStandardDetails(asnId: Int, itemBarCode: String, containerCode: String?, apiCode: Int, lastBarcode: String?): Observable<BaseData<StandardDetails>> {
        val entity = JsonObject()
        entity.addProperty("barCode", itemBarCode)
        // barCode is always sent, and the other fields depend on the code. Container and standard
        // lookups also send containerCode, asnId and lastBarcode. The no-container lookup adds
        // only containerCode. Any other code sends barCode alone.
        when(apiCode){
            ApiType.API_RECEIVING_CONTAINER_DETAILS.code,
            ApiType.API_RECEIVING_STANDARD_DETAILS.code ->{
                entity.addProperty("containerCode", containerCode)
                entity.addProperty("asnId",asnId)
                entity.addProperty("lastBarcode",lastBarcode)
            }
            ApiType.API_RECEIVING_NO_CONTAINER_DETAILS.code ->{
                entity.addProperty("containerCode", containerCode)
            }
        }
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = apiCode
        requestBase.requestEntity = entity
        return RxHttpUtils.createApi(ApiService::class.java)
            .standardDetails(requestBase)
    }

    /**
     * 提交SN
     */
    override fun submitReceivingDetails(detailId: Int, itemStatusId: Int, packageUnitId: Int, productDate: String, receivedQuantity: String, supplierId: Int, itemOrContainerId: Int, apiCode: Int, pickCode: String, snCode: String, lot: String, macCode: String, expireDate: String): Observable<BaseData<StandardDetailsElectric>> {
        // These nine fields are sent for every code. productDate, expireDate and receivedQuantity
        // arrive as text, so they go out as JSON strings, not numbers.
        val entity = JsonObject()
        entity.addProperty("itemStatusId", itemStatusId)
        entity.addProperty("packageUnitId", packageUnitId)
        entity.addProperty("productDate", productDate)
        entity.addProperty("expireDate", expireDate)
        entity.addProperty("receivedQuantity", receivedQuantity)
        entity.addProperty("supplierId", supplierId)
        entity.addProperty("snCode", snCode)
        entity.addProperty("lot", lot)
        entity.addProperty("macCode", macCode)
        // detailId and itemOrContainerId change meaning with the code. For the no-container post,
        // detailId is sent as containerId and itemOrContainerId as itemId. For every other code,
        // detailId is the asnDetailId.
        if (apiCode == ApiType.API_RECEIVING_NO_CONTAINER_DETAILS_POST.code){
            entity.addProperty("containerId", detailId)
            entity.addProperty("itemId", itemOrContainerId)
        }else{
            entity.addProperty("asnDetailId", detailId)
        }
        // The container post adds containerId and pickBillCode on top of asnDetailId. For example,
        // detailId 5 and itemOrContainerId 9 give asnDetailId 5 and containerId 9. A code that
        // matches neither check sends only asnDetailId.
        if (apiCode == ApiType.API_RECEIVING_CONTAINER_DETAILS_POST.code){
            entity.addProperty("containerId", itemOrContainerId)
            entity.addProperty("pickBillCode", pickCode)
        }
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = apiCode
        requestBase.requestEntity = entity
        return RxHttpUtils.createApi(ApiService::class.java)
            .standardDetailsElectric(requestBase)
    }

    /**
     * 获取状态-级联查询获取商品
     */
    override fun fetchItemIdNameList(companyId: Int?, asnId: String?, asnDetailId: Int?): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>> {
        val entity = JsonObject()
        // Null arguments are kept as JSON nulls. asnId is sent as a string, while companyId and
        // asnDetailId are sent as numbers.
        entity.addProperty("companyId", companyId)
        entity.addProperty("asnId", asnId)
        entity.addProperty("asnDetailId",asnDetailId)
        val requestBase = RequestBase<JsonObject>()
        requestBase.code = ApiType.API_RECEIVING_GET_STATUS.code
        requestBase.requestEntity = entity
        return RxHttpUtils.createApi(ApiService::class.java)
            .itemIdNameFilterList(requestBase)
    }
}
