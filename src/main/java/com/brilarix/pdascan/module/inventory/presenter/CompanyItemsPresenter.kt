/*
 * Presenter for the inventory lookup. loadCompanyItems asks the model for a page of items and
 * passes the observable through the library scheduler transformer and the view's lifecycle
 * binding. It then subscribes with a progress observer whose success callback hands the data to
 * showCompanyItems.
 */
package com.brilarix.pdascan.module.inventory.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.inventory.contract.CompanyItemsContract
import com.brilarix.pdascan.module.inventory.model.CompanyItemsModel
import com.brilarix.pdascan.module.inventory.model.bean.CompanyItems

class CompanyItemsPresenter : BasePresenter<CompanyItemsContract.Model, CompanyItemsContract.View>(), IPresenter<CompanyItemsContract.View> {
    override fun createModel(): CompanyItemsContract.Model {
        return CompanyItemsModel()
    }

    fun loadCompanyItems(type: Int, code: String?, start: Int, limit: Int) {
        // Both compose steps run before subscribe, and each !! asserts a non-null result, so a
        // null would throw NullPointerException here.
        model.queryCompanyItems(type, code, start, limit)
                .compose(Transformer.switchSchedulers())!!
                .compose<BaseData<CompanyItems>>(view.bindLifecycle())!!
                .subscribe(object : ProgressObserver<CompanyItems>(this, false) {
                    override fun onFailure(e: ApiException?) {
                    }

                    // Only a non-null response with non-null data reaches the view, and otherwise
                    // nothing is shown.
                    override fun onSuccess(it: BaseData<CompanyItems>?) {
                        it?.data?.apply {
                            view.showCompanyItems(this)
                        }
                    }
                })
    }
}
