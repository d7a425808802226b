/*
 * Supports picking by scan task. One call loads the available tasks as id/name pairs, and the
 * other submits equNo together with moveDocCode. The load sends only its ApiType code, while the
 * submit wraps both values in a JsonObject inside a RequestBase.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.ChooseFromScanTaskContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 扫描任务拣货
 * @desc 扫描任务拣货页面数据交互实现类
 */
class ChooseFromScanTaskModel : BaseModel(), ChooseFromScanTaskContract.Model {
    /**
     * Returns a TaskList of ItemIdNameInfo, using the review module's TaskList type.
     */
    override fun loadScanTasks(): Observable<BaseData<TaskList<ItemIdNameInfo>>> {
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_FROM_SCAN_COLLECT_INIT.code
        }
        return RxHttpUtils.createApi(ApiService::class.java).itemIdNameTaskList(requestBase)
    }

    override fun submitScanTask(equNo: String, moveDocCode: String): Observable<BaseData<Any>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("equNo", equNo)
        jsonObject.addProperty("moveDocCode", moveDocCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_FROM_SCAN_COLLECT_SCAN_CODE.code
            requestEntity = jsonObject
        }
        // Both strings are non-null, so the JSON body always holds both keys. The answer is an
        // untyped BaseData<Any>.
        return RxHttpUtils.createApi(ApiService::class.java).checkObjectResult(requestBase)
    }
}
