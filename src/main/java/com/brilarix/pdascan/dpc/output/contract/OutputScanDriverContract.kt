package com.brilarix.pdascan.dpc.output.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import io.reactivex.Observable

/**
 * This is the contract for submitting a vehicle's driver and fleet details.
 */
interface OutputScanDriverContract {
    interface View : IView {
        fun onDriverConfirmed()
    }


    interface Model : IModel{
        /**
         * This submits the package with the driver's vehicle, delivery time and name together, and
         * the response body is untyped.
         */
        fun submitDriverInfo(packageNo: String?, vehiclePlate: String?, deliveryTime: String?, driverName: String?): Observable<BaseData<Any>>

    }
}
