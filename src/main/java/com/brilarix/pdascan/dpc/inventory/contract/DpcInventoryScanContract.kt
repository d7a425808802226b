/*
 * MVP contract for the scan screen: the model posts one scanned package with its inventory code
 * and location, and the view hears when scanning has finished.
 */
package com.brilarix.pdascan.dpc.inventory.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView

import io.reactivex.Observable

class DpcInventoryScanContract {

    interface Model : IModel {
        fun postInventoryScan(inventoryCode : String,packageNo : String,inventoryLocation : String) : Observable<BaseData<Any>>
    }

    interface View : IView {
        fun onScanFinished()

    }
}
