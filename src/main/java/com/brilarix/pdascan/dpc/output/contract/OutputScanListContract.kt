package com.brilarix.pdascan.dpc.output.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackage
import io.reactivex.Observable

/**
 * This is the contract for the outbound scan list and its summary counts.
 */
interface OutputScanListContract {
    interface View : IView {
        fun showPackageInfo(packageInfo: OutputScanListPackage)
    }

    interface Model : IModel{
        /**
         * The date is passed in the yyyy-MM-dd style, the driver name may be empty, and the page index
         * starts at 0.
         */
        fun queryOutputScanList(deliveryTime: String?, driverName: String?, start: Int, limit: Int): Observable<BaseData<OutputScanListPackage>>

    }
}
