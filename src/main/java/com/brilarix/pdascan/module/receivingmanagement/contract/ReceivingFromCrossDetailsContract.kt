package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossData
import io.reactivex.Observable

/**
 * Contract for the cross details screen: it loads details by location and warehouse, then posts a
 * quantity.
 */
interface ReceivingFromCrossDetailsContract {
    interface Model : IModel {
        fun fetchCrossDetails(
            latitude: String,
            longitude: String,
            warehouseCode: String
        ): Observable<BaseData<CrossDetailsInfo>>

        /**
         * quantity is a String here, not an Int.
         */
        fun postCrossData(
            issueTaskId: String,
            issueTaskNo: String,
            quantity: String,
            longitude: String,
            latitude: String,
            warehouseCode: String
        ): Observable<BaseData<PostCrossData>>
    }

    interface View : IView {
        fun showCrossDetails(info: CrossDetailsInfo)
        fun showPostCrossResult(result: PostCrossData)
        /**
         * This is separate from showPostCrossResult, so the View can react to success without
         * needing a result payload.
         */
        fun showCrossSubmitSuccess()
    }
}
