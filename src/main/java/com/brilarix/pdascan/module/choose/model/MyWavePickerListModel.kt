/*
 * Serves the "my picking" list. One call loads a page of claimed work and the other cancels a
 * claim. Paging uses the RequestBase start and limit fields. The cancel sends the movedocId string
 * itself as the requestEntity rather than a JsonObject, which is why RequestBase is typed by
 * String.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.MyWavePickerListContract
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity
import io.reactivex.Observable

/**
 * 我的拣货列表
 * @desc 波次拣货列表页面数据交互实现类
 */
class MyWavePickerListModel : BaseModel(), MyWavePickerListContract.Model {
    /**
     * Here RequestBase<String> carries no entity at all, only the code and the paging fields.
     */
    override fun loadWavePickingList(pageIndex: Int, pageSize: Int): Observable<BaseData<OrderPickingEntity>> {
        val requestBase = RequestBase<String>().apply {
            code = ApiType.API_GET_MY_WAVE_PICKING_LIST.code
            start = pageIndex
            limit = pageSize
        }
        return RxHttpUtils.createApi(ApiService::class.java).orderPicking(requestBase)
    }

    override fun cancelClaim(movedocId: String): Observable<BaseData<Any>> {
        val requestBase = RequestBase<String>().apply {
            code = ApiType.API_GET_MY_WAVE_PICKING_CANCEL_TASK.code
            requestEntity = movedocId
        }
        return RxHttpUtils.createApi(ApiService::class.java).stringObjectResult(requestBase)
    }
}
