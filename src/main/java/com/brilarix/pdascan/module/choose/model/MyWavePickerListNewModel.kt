/*
 * Counterpart of MyWavePickerListModel for the newer wave flow, with the same shape but different
 * ApiType codes and endpoints. The list comes back as a TaskList of WavePickingListItemEntity
 * rather than an OrderPickingEntity, and the cancel passes a wavedocId instead of a movedocId.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.MyWavePickerListNewContract
import com.brilarix.pdascan.module.choose.model.bean.TaskList
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import io.reactivex.Observable

/**
 * 波次拣货列表
 * @desc 波次拣货列表页面数据交互实现类
 */
class MyWavePickerListNewModel : BaseModel(), MyWavePickerListNewContract.Model {
    override fun loadWavePickingList(pageIndex: Int, pageSize: Int): Observable<BaseData<TaskList<WavePickingListItemEntity>>> {
        val requestBase = RequestBase<String>().apply {
            code = ApiType.API_GET_MY_WAVE_PICKING_LIST_NEW.code
            start = pageIndex
            limit = pageSize
        }
        return RxHttpUtils.createApi(ApiService::class.java).wavePickingTaskQuery(requestBase)
    }

    /**
     * The wave id string is sent directly as requestEntity, so no JSON wrapping happens here. The
     * result comes back through stringActionResult as BaseData<Any>.
     */
    override fun cancelClaim(wavedocId: String): Observable<BaseData<Any>> {
        val requestBase = RequestBase<String>().apply {
            code = ApiType.API_GET_MY_WAVE_PICKING_CANCEL_TASK_NEW.code
            requestEntity = wavedocId
        }
        return RxHttpUtils.createApi(ApiService::class.java).stringActionResult(requestBase)
    }
}
