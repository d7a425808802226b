package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import io.reactivex.Observable

interface ReviewFromShipManageContract {
    interface Model : IModel {
        /**
         * The first call takes no arguments; queryNoTaskScan narrows the result by queryCode.
         */
        fun getNoTaskScanReturn(): Observable<BaseData<NoTaskScanReturnBean>>
        fun queryNoTaskScan(queryCode: String): Observable<BaseData<NoTaskScanReturnBean>>
    }

    interface View : IView {
        /**
         * The bean may be null, so the View must handle an empty response.
         */
        fun showNoTaskScan(t: NoTaskScanReturnBean?)
    }
}
