/*
 * Drives no-task receiving against one scan plan identified by planScanId. Items are scanned
 * either by SN with an itemId (scanNoTaskSn) or by item barcode (scanNoTaskBarcode), and each
 * returns a NoTaskScanReturnBean. commitNoTask submits the plan with only its id.
 * fetchNotFinishRecords asks for unfinished records without setting any entity. Each method sets a
 * fixed ApiType code on a RequestBase and returns the ApiService Observable unchanged.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromNoTaskContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NotFinishRecordInfo
import com.google.gson.JsonObject

import io.reactivex.Observable

/**收货_无任务收货_提交数据
 * FileName: ReceivingFromNoTaskModel
 */
class ReceivingFromNoTaskModel : BaseModel(), ReceivingFromNoTaskContract.Model {

    /**
    * 通过SN码提交数据
     */
    override fun scanNoTaskSn(
        planScanId: String,
        itemId: String,
        sourceReturn: String,
        address: String,
        snCode: String,
        companyId: String
    ): Observable<BaseData<NoTaskScanReturnBean>> {
        // All six values are non-null strings, so every key is present, and itemId and companyId
        // are sent as JSON strings.
        val entity = JsonObject().apply {
            addProperty("planScanId", planScanId)
            addProperty("itemId", itemId)
            addProperty("sourceReturn", sourceReturn)
            addProperty("address", address)
            addProperty("snCode", snCode)
            addProperty("companyId", companyId)
        }
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_NO_TASK_SCAN_SN.code
            requestEntity = entity
        }
        return RxHttpUtils.createApi(ApiService::class.java).noTaskScanSubmit(requestBase)
    }

    /**
     * 无任务收货提交数据
     */
    override fun commitNoTask(
        planScanId: String
    ): Observable<BaseData<Any>> {
        // The commit carries only planScanId. Its result is typed BaseData<Any> through the
        // generic actionObject endpoint, so callers get no typed payload back.
        val entity = JsonObject().apply {
            addProperty("planScanId", planScanId)
        }
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_NO_TASK_COMMIT.code
            requestEntity = entity
        }
        return RxHttpUtils.createApi(ApiService::class.java).actionObject(requestBase)
    }

    /**
     * 提交数据
     */
    override fun scanNoTaskBarcode(
        planScanId: String,
        itemBarCode: String,
        sourceReturn: String,
        address: String,
        companyId: String
    ): Observable<BaseData<NoTaskScanReturnBean>> {
        // Differs from the SN scan by sending itemBarCode in place of itemId and snCode, under its
        // own code and through the noTaskScanReturn endpoint.
        val entity = JsonObject().apply {
            addProperty("planScanId", planScanId)
            addProperty("itemBarCode", itemBarCode)
            addProperty("sourceReturn", sourceReturn)
            addProperty("address", address)
            addProperty("companyId", companyId)
        }
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_NO_TASK_SCAN_BARCODE.code
            requestEntity = entity
        }
        return RxHttpUtils.createApi(ApiService::class.java).noTaskScanReturn(requestBase)
    }

    override fun fetchNotFinishRecords(): Observable<BaseData<NotFinishRecordInfo>> {
        // Only the code is set; requestEntity stays at whatever RequestBase holds by default.
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_NO_TASK_QUERY_NOT_FINISH_RECORD.code
        }
        return RxHttpUtils.createApi(ApiService::class.java).notFinishRecordInfo(requestBase)
    }
}
