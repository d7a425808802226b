/*
 * Builds the paged driver list query for the output-scan driver screen and returns it as an
 * Observable for the presenter to schedule and subscribe to. The filters go into a JsonObject
 * entity. That entity is wrapped with the API code and paging values in a RequestBase before the
 * ApiService call.
 */
package com.brilarix.pdascan.dpc.output.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.distribution.model.bean.DeliveryDetailList
import com.brilarix.pdascan.dpc.output.contract.OutputScanDriverListContract
import com.google.gson.JsonObject
import io.reactivex.Observable

class OutputScanDriverListModel : BaseModel(), OutputScanDriverListContract.Model {

    /**
     * 查询司机列表
     * @param driverName 司机姓名
     * @param vehiclePlate 车牌号
     * @param deliveryTime 送货时间
     */
    override fun queryDeliveryDetails(
        driverName: String?,
        vehiclePlate: String?,
        deliveryTime: String?,
        start: Int,
        limit: Int
    ): Observable<BaseData<DeliveryDetailList>> {
        // Gson stores a null argument as JsonNull, so all three keys are present in the entity
        // even when a filter is null.
        val requestEntity = JsonObject().apply {
            addProperty("driverName", driverName)
            addProperty("vehiclePlate", vehiclePlate)
            addProperty("deliveryTime", deliveryTime)
        }
        
        val requestBean = RequestBase<JsonObject>().apply {
            code = ApiType.API_DPC_OUTPUT_QUERY_DRIVER.code
            this.requestEntity = requestEntity
            this.start = start
            this.limit = limit
        }
        
        return RxHttpUtils.createApi(ApiService::class.java)
            .deliveryDetailList(requestBean)
    }

}
