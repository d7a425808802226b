package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossListInfo
import io.reactivex.Observable

/**
 * Paged cross list, filtered by the search text. onCrossListFailed lets the View end its refresh state
 * apart from showing data.
 */
interface ReceivingListFromCrossContract {
    interface Model : IModel {
        fun fetchCrossListPage(
            requestEntity: String?,
            start: Int,
            limit: Int
        ): Observable<BaseData<CrossListInfo>>
    }

    interface View : IView {
        fun showCrossList(info: CrossListInfo)
        fun onCrossListFailed()
    }
}
