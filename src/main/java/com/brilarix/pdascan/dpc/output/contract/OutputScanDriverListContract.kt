package com.brilarix.pdascan.dpc.output.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.dpc.distribution.model.bean.DeliveryDetailList
import io.reactivex.Observable

/**
 * This is the contract for the paged delivery detail list of one delivery.
 */
interface OutputScanDriverListContract {
    interface View : IView {
        fun showDeliveryDetails(model: DeliveryDetailList)
    }

    interface Model : IModel{
        /**
         * This pages through the details by date, delivery id and a search number, using a
         * zero-based page index where callers follow the list screen.
         */
        fun queryDeliveryDetails(date: String, deliveryId: String, number: String, pageIndex: Int, pageSize: Int): Observable<BaseData<DeliveryDetailList>>

    }
}
