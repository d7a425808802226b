/*
 * Drives a supplier search screen: searchSupplier asks the model for suppliers matching a keyword
 * and hands the returned bean to the view, and onCreate runs that search once when the view's
 * lifecycle reaches ON_CREATE. Each request is composed with the library scheduler switch and the
 * view's lifecycle binding before a ProgressObserver subscribes.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.receivingmanagement.contract.CrossDetailsSearchSupplierContract
import com.brilarix.pdascan.module.receivingmanagement.model.CrossDetailsSearchSupplierModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsSearchSupplierBean

class CrossDetailsSearchSupplierPresenter :
    BasePresenter<CrossDetailsSearchSupplierContract.Model, CrossDetailsSearchSupplierContract.View>(),
    IPresenter<CrossDetailsSearchSupplierContract.View> {


    override fun createModel(): CrossDetailsSearchSupplierContract.Model {
        return CrossDetailsSearchSupplierModel()
    }

    /**
     * A failed search leaves the view as it was because onFailure does nothing, while a success
     * passes result.data straight to the view, whatever its value.
     */
    fun searchSupplier(keyword: String?) {
        model.searchSupplier(keyword)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<CrossDetailsSearchSupplierBean>(this) {
                override fun onFailure(e: ApiException) {}
                override fun onSuccess(result: BaseData<CrossDetailsSearchSupplierBean>) {
                    view.showSupplierResult(result.data)
                }
            })
    }

    // Loads the unfiltered supplier list as soon as the view is created
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // This fires only if the presenter is registered as an observer of the view's lifecycle.
        searchSupplier("")
    }
}
