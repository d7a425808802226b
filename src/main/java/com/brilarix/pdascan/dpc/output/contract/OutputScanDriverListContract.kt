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
         * This pages through one driver's details by driver, vehicle and delivery time, using a
         * zero-based page index where callers follow the list screen.
         */
        fun queryDeliveryDetails(driverName: String?, vehiclePlate: String?, deliveryTime: String?, start: Int, limit: Int): Observable<BaseData<DeliveryDetailList>>

    }
}
