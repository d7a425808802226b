/*
 * Builds the paged output-scan list query from a delivery time and a driver name. It returns the
 * ApiService Observable unsubscribed, so nothing is sent until the presenter subscribes to it.
 */
package com.brilarix.pdascan.dpc.output.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackage
import com.brilarix.pdascan.dpc.output.contract.OutputScanListContract
import com.google.gson.JsonObject
import io.reactivex.Observable

class OutputScanListModel : BaseModel(), OutputScanListContract.Model {

    /**
     * 查询出仓扫描列表
     * @param deliveryTime 送货时间
     * @param driverName 司机名称
     */
    override fun queryOutputScanList(
        deliveryTime: String?,
        driverName: String?,
        start: Int,
        limit: Int
    ): Observable<BaseData<OutputScanListPackage>> {
        val requestEntity = JsonObject().apply {
            addProperty("deliveryTime", deliveryTime)
            addProperty("driverName", driverName)
        }
        
        val requestBean = RequestBase<JsonObject>().apply {
            code = ApiType.API_DPC_OUTPUT_QUERY_LIST.code
            // Inside apply, the local val and the parameters shadow the RequestBase properties of
            // the same name. The this. prefix is what makes these lines assign the properties;
            // without it they would target the local values and not compile.
            this.requestEntity = requestEntity
            this.start = start
            this.limit = limit
        }
        
        return RxHttpUtils.createApi(ApiService::class.java)
            .outputScanListPackage(requestBean)
    }
}
