/*
 * Fetches one page of a package's detail rows through the model and hands them to the view.
 * loadDetails moves the model's request onto the schedulers from Transformer.switchSchedulers,
 * binds it to the view's lifecycle, and subscribes a ProgressObserver built with a false flag. A
 * non-null list reaches showDetailsList, and a failure reaches hasData.
 */
package com.brilarix.pdascan.module.return_pack.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.return_pack.contract.ReturnPackageDetailsContract
import com.brilarix.pdascan.module.return_pack.model.ReturnPackageDetailsModel
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList

class ReturnPackageDetailsPresenter :
    BasePresenter<ReturnPackageDetailsContract.Model, ReturnPackageDetailsContract.View>(), IPresenter<ReturnPackageDetailsContract.View> {

    override fun createModel(): ReturnPackageDetailsContract.Model {
        return ReturnPackageDetailsModel()
    }

    /**
     * packageCode may be null and is forwarded unchanged, and pageIndex and pageSize go to the
     * model with no range check.
     */
    fun loadDetails(packageCode: String?, pageIndex: Int, pageSize: Int) {
        model.queryPackDetailList(packageCode, pageIndex, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskList<ReturnPackageDetailsListItem>>(
                this,
                false
            ) {
                override fun onSuccess(result: BaseData<TaskList<ReturnPackageDetailsListItem>>) {
                    val info = result.data
                    // If data or its list is null, the view gets no call, so it keeps showing what
                    // it had before.
                    info?.list?.let {
                        view.showDetailsList(it)
                    }
                }

                override fun onFailure(e: ApiException) {
                    // The ApiException is not passed on; the view only learns through hasData that
                    // the load failed.
                    view.hasData()
                }
            })
    }
}
