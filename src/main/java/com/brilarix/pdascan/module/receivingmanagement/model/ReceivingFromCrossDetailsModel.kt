/*
 * Loads and posts cross handover detail data. fetchCrossDetails queries detail lines by id, code
 * and item barcode. postCrossData sends one received line with its state, quantity and lot fields.
 * Both build a JsonObject, wrap it in a RequestBase tagged with their own ApiType code, and return
 * the ApiService Observable unchanged.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromCrossDetailsContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossData
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * FileName: ReceivingFromCrossDetailsModel
 * Profile: 跨越交接单据详情列表model
 */
class ReceivingFromCrossDetailsModel : BaseModel(), ReceivingFromCrossDetailsContract.Model {

    override fun fetchCrossDetails(id: String?, code: String?,itemBarcode: String?
    ): Observable<BaseData<CrossDetailsInfo>> {
        val enity= JsonObject()
        // id, code and itemBarcode are all nullable; a null is stored as a JSON null rather than
        // dropped from the entity.
        enity.addProperty("id",id)
        enity.addProperty("code",code)
        enity.addProperty("itemBarcode",itemBarcode)
        val mRequestBase= RequestBase<JsonObject>()
        mRequestBase.code=ApiType.API_RECEIVING_CROSS_DETAILS.code
        mRequestBase.requestEntity=enity
        return RxHttpUtils.createApi(ApiService::class.java)
            .crossDetails(mRequestBase)
    }

    override fun postCrossData(
        asnDetailId: String?,
        asnId: String?,
        itemStateId: String?,
        receiveNum: String?,
        lotType: String?,
        lotMessage: String?
    ): Observable<BaseData<PostCrossData>> {
        val enity= JsonObject()
        // Uses the same six keys, in the same order, as
        // ReceivingFromCrossDetailsConfirmModel.confirmCrossData. Only the API code, the
        // postCrossData endpoint and the PostCrossData result set this call apart.
        enity.addProperty("asnDetailId",asnDetailId)
        enity.addProperty("asnId",asnId)
        enity.addProperty("itemStateId",itemStateId)
        enity.addProperty("receiveNum",receiveNum)
        enity.addProperty("lotType",lotType)
        enity.addProperty("lotMessage",lotMessage)
        val mRequestBase= RequestBase<JsonObject>()
        mRequestBase.code=ApiType.API_RECEIVING_POST_CROSS_DATA.code
        mRequestBase.requestEntity=enity
        return RxHttpUtils.createApi(ApiService::class.java)
            .postCrossData(mRequestBase)
    }
}
