/*
 * Backs the scan-task detail list. One call pages through recorded scan tasks and another removes
 * a single record. Paging goes through the start and limit fields of RequestBase with no request
 * body. The removal identifies the record by recordId together with its equNo and moveDocCode.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.ChooseFromScanTaskDetailsListContract
import com.brilarix.pdascan.module.choose.model.bean.ScanTaskBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 扫描任务详情
 * @desc 扫描任务详情页面数据交互实现类
 */
class ChooseFromScanTaskDetailsListModel : BaseModel(), ChooseFromScanTaskDetailsListContract.Model {
    override fun deleteScanTask(bean: ScanTaskBean?): Observable<BaseData<Any>> {
        val jsonObject = JsonObject()
        // Any field of a null bean goes out as a JSON null rather than being left out of the body.
        jsonObject.addProperty("recordId", bean?.recordId)
        jsonObject.addProperty("equNo", bean?.equNo)
        jsonObject.addProperty("moveDocCode", bean?.moveDocCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_FROM_SCAN_COLLECT_SUBMIT.code
            requestEntity = jsonObject
        }
        return RxHttpUtils.createApi(ApiService::class.java).objectRefreshResult(requestBase)
    }

    override fun loadScanTaskDetails(page: Int, pageCount: Int): Observable<BaseData<TaskList<ScanTaskBean>>> {
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_FROM_SCAN_COLLECT_DETAIL_INIT.code
            // page and pageCount are copied into start and limit as given, with no bounds check
            // here.
            start = page
            limit = pageCount
        }
        return RxHttpUtils.createApi(ApiService::class.java).scanTaskList(requestBase)
    }
}
