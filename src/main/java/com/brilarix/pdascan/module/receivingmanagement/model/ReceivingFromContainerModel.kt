/*
 * Issues the container-receiving requests: checking a scanned container, loading the item and
 * status list, fetching the detail line for an item barcode inside a container, looking up an SN,
 * and submitting a received line. Each method fills a JsonObject, wraps it in a RequestBase with
 * an ApiType code, and returns the ApiService Observable as is. Only submitReceivingDetails takes
 * its code from the caller. The detail lookup returns StandardDetails, while the SN lookup and the
 * submission both return StandardDetailsElectric.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromContainerContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ContainerBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * FileName: ReceivingFromContainerModel
 * Profile: 容器收货
 */
class ReceivingFromContainerModel : BaseModel(), ReceivingFromContainerContract.Model{

    override fun fetchContainerInfo(
        instoreId: String,
        containerCode: String,
        companyId:String
    ): Observable<BaseData<ContainerBean>> {
        val entity = JsonObject().apply {
            addProperty("instoreId", instoreId)
            addProperty("containerCode", containerCode)
            // The companyId argument goes out under the key companyCode, not companyId.
            addProperty("companyCode", companyId)
        }

        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_CONTAINER_CHECK.code
            requestEntity = entity
        }

        return RxHttpUtils.createApi(ApiService::class.java).containerInfo(requestBase)
    }

    /**
     * Uses the same get-status code as ElectricReceivingDetailsModel.fetchItemIdNameList. It sends
     * only companyId, as a string, with no asnId or asnDetailId.
     */
    override fun fetchContainerItemIdNameList(companyId: String): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>> {
        val entity = JsonObject().apply {
            addProperty("companyId", companyId)
        }

        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_GET_STATUS.code
            requestEntity = entity
        }

        return RxHttpUtils.createApi(ApiService::class.java).itemIdNameFilterList(requestBase)
    }

    /**
    * 扫描货箱返回详单信息
     */
    override fun fetchStandardDetailsByCode(
        containerCode: String,
        asnId: Int,
        itemBarCode: String
    ): Observable<BaseData<StandardDetails>> {
        // Uses the same container-details code and standardDetails endpoint as
        // ElectricReceivingDetailsModel.fetchStandardDetails does for that code, but without the
        // lastBarcode field.
        val entity = JsonObject().apply {
            addProperty("containerCode", containerCode)
            addProperty("asnId", asnId)
            addProperty("barCode", itemBarCode)
        }
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_CONTAINER_DETAILS.code
            requestEntity = entity
        }
        return RxHttpUtils.createApi(ApiService::class.java).standardDetails(requestBase)
    }

    /**
     * 扫描SN返回详单信息  电子收货详单
     */
    override fun submitSnCode(
        containerCode: String,
        snCode:String,
        asnDetailId:Int,
        barCode: String
    ): Observable<BaseData<StandardDetailsElectric>> {
        // Unlike the submit method below, this call fixes its code to the container post-SN
        // operation and goes through standardElectricLookup. Both calls still return
        // StandardDetailsElectric.
        val entity = JsonObject().apply {
            addProperty("containerCode", containerCode)
            addProperty("asnDetailId", asnDetailId)
            addProperty("snCode", snCode)
            addProperty("barCode",barCode)
        }
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_CONTAINER_POST_SN.code
            requestEntity = entity
        }
        return RxHttpUtils.createApi(ApiService::class.java).standardElectricLookup(requestBase)
    }

    /**
     * 提交普通详单
     */
    override fun submitReceivingDetails(detailId: Int, itemStatusId: Int, packageUnitId: Int, productDate: String, receivedQuantity: String, supplierId: Int, itemOrContainerId: Int, apiCode: Int, pickCode: String, snCode: String, lot: String): Observable<BaseData<StandardDetailsElectric>> {
        // Builds the same body as ElectricReceivingDetailsModel.submitReceivingDetails, minus
        // macCode and expireDate. For the no-container post, detailId becomes containerId and
        // itemOrContainerId becomes itemId; otherwise detailId is the asnDetailId. The container
        // post also adds containerId from itemOrContainerId and pickBillCode from pickCode.
        val entity = JsonObject()
        entity.addProperty("itemStatusId", itemStatusId)
        entity.addProperty("packageUnitId", packageUnitId)
        entity.addProperty("productDate", productDate)
        entity.addProperty("receivedQuantity", receivedQuantity)
        entity.addProperty("supplierId", supplierId)
        entity.addProperty("snCode", snCode)
        entity.addProperty("lot", lot)
        if (apiCode == ApiType.API_RECEIVING_NO_CONTAINER_DETAILS_POST.code){
            entity.addProperty("containerId", detailId)
            entity.addProperty("itemId", itemOrContainerId)
        }else{
            entity.addProperty("asnDetailId", detailId)
        }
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
}
