/*
 * Lists the newer wave picking tasks and claims one of them, working with wave document ids where
 * WavePickingModel uses move document ids. getPickingNewList sends start, limit and a search key
 * and expects a TaskList of WavePickingListItemEntity. claimNewPickingTask sends the wave id with
 * a confirm flag to the same updateObjectResult endpoint that the older claim uses, under a
 * different code.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.WavePickingNewContract
import com.brilarix.pdascan.module.choose.model.bean.TaskList
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import com.google.gson.JsonObject

import io.reactivex.Observable

class WavePickingNewModel : BaseModel(), WavePickingNewContract.Model {

    override fun getPickingNewList(
        start: Int,
        limit: Int,
        searchKey: String
    ): Observable<BaseData<TaskList<WavePickingListItemEntity>>> {
        val request = RequestBase<String>()
        request.code = ApiType.API_WAVE_PICKING_LIST_NEW.code
        // As in WavePickingModel, paging rides on RequestBase itself, while the entity holds only
        // the search key string.
        request.start = start
        request.limit = limit
        request.requestEntity = searchKey
        return RxHttpUtils.createApi(ApiService::class.java).wavePickingTaskList(request)
    }

    override fun claimNewPickingTask(
        waveDocId: String,
        confirm: Boolean
    ): Observable<BaseData<Any>> {
        val json = JsonObject()
        json.addProperty("waveDocId", waveDocId)
        // The flag is sent as the JSON boolean isConfirm, the same key the older claim uses, so
        // both claims share one body shape apart from the id field.
        json.addProperty("isConfirm", confirm)
        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_WAVE_PICKING_LIST_NEW_CLAIM_TASK.code
        request.requestEntity = json
        return RxHttpUtils.createApi(ApiService::class.java).updateObjectResult(request)
    }
}
