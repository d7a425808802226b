package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossData
import io.reactivex.Observable

/**
 * Contract for the cross details screen: it loads details by order and item barcode, then posts a
 * quantity.
 */
interface ReceivingFromCrossDetailsContract {
    interface Model : IModel {
        fun fetchCrossDetails(
            id: String?,
            code: String?,
            itemBarcode: String?
        ): Observable<BaseData<CrossDetailsInfo>>

        /**
         * receiveNum is a String here, not an Int.
         */
        fun postCrossData(
            asnDetailId: String?,
            asnId: String?,
            itemStateId: String?,
            receiveNum: String?,
            lotType: String?,
            lotMessage: String?
        ): Observable<BaseData<PostCrossData>>
    }

    interface View : IView {
        fun showCrossDetails(info: CrossDetailsInfo)
        fun showPostCrossResult(result: PostCrossData)
        /**
         * Empties and hides the goods detail rows, as after a failed load or a confirmed submit.
         */
        fun clearGoodsDetails()
    }
}
