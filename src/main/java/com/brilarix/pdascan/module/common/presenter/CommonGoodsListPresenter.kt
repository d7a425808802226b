/*
 * Loads one page of goods for the list view. loadGoodsList takes the model's observable for the
 * keyword, status and paging arguments, moves it onto switched schedulers, ties it to the view's
 * lifecycle, and gives the response data to view.showGoodsList. No view method is called when the
 * request fails.
 */
package com.brilarix.pdascan.module.common.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.common.contract.CommonGoodsListContract
import com.brilarix.pdascan.module.common.model.CommonGoodsListModel
import com.brilarix.pdascan.module.common.model.bean.CommonGoodsListItem

/**
 * 通用货物列表 Presenter
 */
class CommonGoodsListPresenter : BasePresenter<CommonGoodsListContract.Model, CommonGoodsListContract.View>(),
    IPresenter<CommonGoodsListContract.View> {

    /**
     * Only this method creates the model. loadGoodsList reaches it through the inherited model
     * property.
     */
    override fun createModel(): CommonGoodsListContract.Model {
        return CommonGoodsListModel()
    }

    /**
     * 加载货物列表数据
     */
    fun loadGoodsList(keyword: String?, status: String, pageNo: Int, pageSize: Int) {
        // The arguments go to the model unchanged. Moving the work onto switched schedulers comes
        // before the lifecycle binding, and only then is the observer subscribed.
        model.fetchGoodsList(keyword, status, pageNo, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ResponseListBase<CommonGoodsListItem>>(this, false) {
                override fun onSuccess(result: BaseData<ResponseListBase<CommonGoodsListItem>>) {
                    // The list response's data goes straight to the view, with no check or change
                    // in between.
                    view.showGoodsList(result.getData())
                }

                // This override is empty, so a failed request leaves the view showing its previous
                // list.
                override fun onFailure(e: ApiException) {
                }
            })
    }
}
