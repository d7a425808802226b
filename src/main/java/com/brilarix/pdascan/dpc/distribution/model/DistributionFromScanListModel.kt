/*
 * Builds the distribution list requests and sends them through the shared API service. Each method
 * wraps a JSON body in a RequestBase tagged with an ApiType code, which selects the server
 * operation. It returns the API call's Observable for the presenter to subscribe to.
 */
package com.brilarix.pdascan.dpc.distribution.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.dpc.distribution.contract.DistributionFromScanListContract
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageDetailsInfo
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageInfoListBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 类描述: 配送明细model
 */

class DistributionFromScanListModel : BaseModel(), DistributionFromScanListContract.Model {
    // 获取配送编码列表
    override fun queryPackageList(
        shipTime: String?,
        customerRoute: String?,
        start: Int,
        limit: Int
    ): Observable<BaseData<PackageInfoListBean>> {
        val params = JsonObject().apply {
            // Gson stores a null filter as JsonNull in the body rather than rejecting it.
            addProperty("shipTime", shipTime)
            addProperty("customerRoute", customerRoute)
        }
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_DPC_DISTRIBUTION_QUERY_LIST.code
            requestEntity = params
            // Paging goes on the wrapper, not in the JSON body. The detail query below sets
            // neither value.
            this.start = start
            this.limit = limit
        }

        return RxHttpUtils.createApi(ApiService::class.java).packageInfoList(requestBase)
    }

    // 获取配送明细
    override fun queryPackageDetailList(jsonObject: JsonObject): Observable<BaseData<TaskList<PackageDetailsInfo>>> {
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_DPC_DISTRIBUTION_QUERY_LIST_DETAIL_LIST.code
            // The caller's JsonObject becomes the entity exactly as given, with no fields added
            // here.
            requestEntity = jsonObject
        }
        return RxHttpUtils.createApi(ApiService::class.java).packageDetailsList(requestBase)
    }
}
