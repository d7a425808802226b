/*
 * Loads one page of inventory task lists and shows it in the view. The model builds the request,
 * the scheduler and lifecycle transformers are applied, and a successful response that carries
 * data is handed to showInventoryList.
 */
package com.brilarix.pdascan.dpc.inventory.presetner

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryList
import com.brilarix.pdascan.dpc.inventory.contract.InventoryListContract
import com.brilarix.pdascan.dpc.inventory.model.InventoryListModel

/**
 * Description: 盘点任务单列表
 */
class InventoryListPresenter :
        BasePresenter<InventoryListContract.Model, InventoryListContract.View>(),
        IPresenter<InventoryListContract.View> {
    override fun createModel(): InventoryListContract.Model = InventoryListModel()

    /**
     * code may be null and is forwarded as is; each call issues a separate request with the given
     * page and pageSize.
     */
    fun loadInventoryList(code: String?, page: Int, pageSize: Int) {
        model.requestInventoryList(code, page, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<DpcInventoryList>(this@InventoryListPresenter, false) {
                override fun onSuccess(response: BaseData<DpcInventoryList>?) {
                    // Nothing reaches the view when the response or its data is null.
                    response?.data?.let {
                        view.showInventoryList(it)
                    }
                }

                override fun onFailure(e: ApiException) {

                }
            })
    }
}
