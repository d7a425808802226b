/*
 * Fetches one page of the cross-department handover list. The caller's requestEntity string is
 * placed as is in a RequestBase<String>, together with the cross-list code and the start and limit
 * paging values.
 */
package com.brilarix.pdascan.module.receivingmanagement.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingListFromCrossContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossListInfo

import io.reactivex.Observable

/**
 * FileName: ReceivingListFromCrossModel
 * Profile:  国内跨部门点交实现类
 */
class ReceivingListFromCrossModel: BaseModel(),ReceivingListFromCrossContract.Model {
    override fun fetchCrossListPage(
        requestEntity: String?,
        start: Int,
        limit: Int
    ): Observable<BaseData<CrossListInfo>> {
        val mRequestBase = RequestBase<String>().apply {
            code = ApiType.API_RECEIVING_CROSS_LIST.code
            // No entity is built here, so any filter must already be in this string. The this.
            // qualifier is needed because, inside apply, the bare name resolves to the same-named
            // parameter.
            this.requestEntity = requestEntity
            this.start = start
            this.limit = limit
        }
        return RxHttpUtils.createApi(ApiService::class.java)
            .crossList(mRequestBase)
    }
}
