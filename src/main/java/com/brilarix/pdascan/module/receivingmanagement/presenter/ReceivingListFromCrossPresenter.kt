/*
 * Fetches one page of the cross receiving list for an optional search key and hands it to the
 * view, or tells the view when the request fails.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingListFromCrossContract
import com.brilarix.pdascan.module.receivingmanagement.model.ReceivingListFromCrossModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossListInfo

/**
 * 待接货清单Presenter实现：
 * 1、调用Model相关方法实现具体业务接口请求；
 * 2、接口请求成功/失败的驱动控制；
 */
class ReceivingListFromCrossPresenter : BasePresenter<ReceivingListFromCrossContract.Model, ReceivingListFromCrossContract.View>(), IPresenter<ReceivingListFromCrossContract.View> {
    override fun createModel(): ReceivingListFromCrossContract.Model {
        return ReceivingListFromCrossModel()
    }

    /**
     * searchKey may be null and is passed unchanged along with pageNo and pageSize, and no page
     * state is kept here, so the caller has to track which page comes next.
     */
    fun loadCrossList(searchKey: String?, pageNo: Int, pageSize: Int) {
        model.fetchCrossListPage(searchKey, pageNo, pageSize).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<CrossListInfo>(this, false, true, false) {
                    // This is the only onFailure in these presenters that calls the view.
                    override fun onFailure(e: ApiException) {
                        view.onCrossListFailed()
                    }

                    override fun onSuccess(result: BaseData<CrossListInfo>) {
                        view.showCrossList(result.data)
                    }
                })
    }

}
