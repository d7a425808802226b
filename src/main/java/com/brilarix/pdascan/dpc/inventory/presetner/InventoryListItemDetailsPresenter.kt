/*
 * Loads one page of details for an inventory task and hands the result to the view.
 * loadItemDetails asks the model for the page, runs the request through the scheduler and
 * lifecycle transformers, and passes only a non-null data payload on to showItemDetails.
 */
package com.brilarix.pdascan.dpc.inventory.presetner

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryListItem
import com.brilarix.pdascan.dpc.inventory.contract.InventoryListItemDetailsContract
import com.brilarix.pdascan.dpc.inventory.model.InventoryListItemDetailsModel

/**
 * Description: 盘点任务单详情
 */
class InventoryListItemDetailsPresenter :
    BasePresenter<InventoryListItemDetailsContract.Model, InventoryListItemDetailsContract.View>(),
    IPresenter<InventoryListItemDetailsContract.View> {
    override fun createModel(): InventoryListItemDetailsContract.Model =
        InventoryListItemDetailsModel()

    /**
     * inventoryCode may be null and is passed to the model unchanged; page and pageSize are
     * forwarded as given, with no range check here.
     */
    fun loadItemDetails(inventoryCode: String?, page: Int, pageSize: Int) {
        model.requestItemDetails(inventoryCode, page, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<DpcInventoryListItem>(this@InventoryListItemDetailsPresenter, false) {
                override fun onSuccess(response: BaseData<DpcInventoryListItem>?) {
                    // A null response, or a response without data, leaves the view untouched.
                    response?.data?.let {
                        view.showItemDetails(it)
                    }
                }

                override fun onFailure(e: ApiException) {

                }
            })
    }
}
