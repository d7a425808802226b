/*
 * Confirms a cross handover detail line. confirmCrossData puts the six caller values into one
 * JsonObject under the confirm-cross-data API code and returns the Observable from
 * ApiService.confirmCrossData. Its keys match those of
 * ReceivingFromCrossDetailsModel.postCrossData, but the code, the endpoint and the
 * ConfirmCrossData result differ.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromCrossDetailsConfirmContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ConfirmCrossData
import com.google.gson.JsonObject

import io.reactivex.Observable

/**
 * FileName: ReceivingFromCrossDetailsConfirmModel
 * Profile: 跨越交接单据详情详单model
 */
class ReceivingFromCrossDetailsConfirmModel:BaseModel(),ReceivingFromCrossDetailsConfirmContract.Model{
    override fun confirmCrossData(asnDetailId: String?,
                                  asnId: String?,
                                  itemStateId: String?,
                                  receiveNum: String?,
                                  lotType: String?,
                                  lotMessage: String?
    ): Observable<BaseData<ConfirmCrossData>> {
        val enity= JsonObject()
        // All six values are nullable strings. Gson keeps a null as a JSON null under its key, and
        // ids and counts such as receiveNum are sent as JSON strings, not numbers.
        enity.addProperty("asnDetailId",asnDetailId)
        enity.addProperty("asnId",asnId)
        enity.addProperty("itemStateId",itemStateId)
        enity.addProperty("receiveNum",receiveNum)
        enity.addProperty("lotType",lotType)
        enity.addProperty("lotMessage",lotMessage)

        val mRequestBase= RequestBase<JsonObject>()
        mRequestBase.code=ApiType.API_RECEIVING_CONFIRM_CROSS_DATA.code
        mRequestBase.requestEntity=enity
        return RxHttpUtils.createApi(ApiService::class.java)
            .confirmCrossData(mRequestBase)
    }
}
