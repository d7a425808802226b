package com.brilarix.pdascan.dpc.output.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.output.contract.OutputScanDriverContract
import com.google.gson.JsonObject
import io.reactivex.Observable

class OutputScanDriverModel : BaseModel(), OutputScanDriverContract.Model {
    
    /**
     * 提交司机信息
     * @param packageNo 包号
     * @param vehiclePlate 车牌号
     * @param deliveryTime 送货时间
     * @param driverName 司机姓名
     */
    override fun submitDriverInfo(
        packageNo: String?,
        vehiclePlate: String?,
        deliveryTime: String?,
        driverName: String?
    ): Observable<BaseData<Any>> {
        // All four keys are always written, and a null argument becomes a JSON null rather than an
        // omitted field.
        val requestEntity = JsonObject().apply {
            addProperty("packageNo", packageNo)
            addProperty("vehiclePlate", vehiclePlate)
            addProperty("deliveryTime", deliveryTime)
            addProperty("driverName", driverName)
        }
        
        val requestBean = RequestBase<Any>().apply {
            // No start or limit is set here, because this is a single confirm submission, not a
            // paged query.
            code = ApiType.API_DPC_OUTPUT_CONFIRM.code
            this.requestEntity = requestEntity
        }
        
        // The generic fetchObject endpoint returns an untyped BaseData<Any>; callers only learn
        // success or failure from it.
        return RxHttpUtils.createApi(ApiService::class.java)
            .fetchObject(requestBean)
    }
}
