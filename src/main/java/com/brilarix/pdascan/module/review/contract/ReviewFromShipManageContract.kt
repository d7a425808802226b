/*
 * MVP contract for ship management. It reuses NoTaskScanReturnBean from the receiving-management
 * package as the response for both the count query and the shipment confirmation. The View
 * receives that bean, possibly null, through showShipCount.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import io.reactivex.Observable

interface ReviewFromShipManageContract {
    interface Model : IModel {
        /**
         * queryShipCount takes no arguments; confirmShipment sends the scanned code.
         */
        fun queryShipCount(): Observable<BaseData<NoTaskScanReturnBean>>
        fun confirmShipment(code: String): Observable<BaseData<NoTaskScanReturnBean>>
    }

    interface View : IView {
        fun showShipCount(t: NoTaskScanReturnBean?)
    }
}
