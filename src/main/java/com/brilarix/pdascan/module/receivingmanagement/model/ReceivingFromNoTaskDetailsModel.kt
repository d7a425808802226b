/*
 * Pages through the items already scanned under a no-task receiving plan. The plan id goes in the
 * JSON entity, while start and limit are set on the RequestBase itself. The result is a TaskList
 * of NoTaskScanReturnBean.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromNoTaskDetailsContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject

import io.reactivex.Observable

class ReceivingFromNoTaskDetailsModel : BaseModel(),
    ReceivingFromNoTaskDetailsContract.Model {

    /**
     * 查询通货扫描明细
     */
    override fun fetchNoTaskDetailsPage(
        planScanId: String?,
        start: Int,
        limit: Int
    ): Observable<BaseData<TaskList<NoTaskScanReturnBean>>> {
        val entity = JsonObject().apply {
            addProperty("planScanId", planScanId)
        }
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_RECEIVING_NO_TASK_QUERY_SCANNED_DETAIL.code
            requestEntity = entity
            // The this. qualifier is needed because, inside apply, the bare names resolve to the
            // function parameters. Without it, start = start would try to assign a parameter and
            // fail to compile.
            this.start = start
            this.limit = limit
        }
        return RxHttpUtils.createApi(ApiService::class.java).noTaskScanList(requestBase)
    }
}
