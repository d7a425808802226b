/*
 * Sends one inventory scan, made of an inventory code, a package number and a location, to the
 * model and tells the view when the server reports success. The model comes from createModel, and
 * each scanInventory call starts its own request.
 */
package com.brilarix.pdascan.dpc.inventory.presetner

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.inventory.contract.DpcInventoryScanContract
import com.brilarix.pdascan.dpc.inventory.model.DpcInventoryScanModel

class DpcInventoryScanPresenter :
    BasePresenter<DpcInventoryScanContract.Model, DpcInventoryScanContract.View>(),
    IPresenter<DpcInventoryScanContract.View> {
    override fun createModel(): DpcInventoryScanContract.Model = DpcInventoryScanModel()

    fun scanInventory(inventoryCode: String, packageNo: String, inventoryLocation: String) {
        // The request goes through the library scheduler switch and then the view's lifecycle
        // binding before it is subscribed, so its result arrives through the observer below.
        model.postInventoryScan(inventoryCode, packageNo, inventoryLocation)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this) {
                override fun onSuccess(t: BaseData<Any>?) {
                    view.onScanFinished()
                }

                override fun onFailure(e: ApiException?) {
                }

            })
    }
}
