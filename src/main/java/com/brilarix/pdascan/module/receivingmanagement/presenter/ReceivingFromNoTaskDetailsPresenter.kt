/*
 * Loads one page of no-task receiving records and shows it: loadNoTaskList passes the key, size
 * and from values to the model, and the resulting TaskList is handed to the view. The request uses
 * the library scheduler switch, the view's lifecycle binding and a ProgressObserver built with
 * false as its second argument.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromNoTaskDetailsContract
import com.brilarix.pdascan.module.receivingmanagement.model.ReceivingFromNoTaskDetailsModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.review.model.bean.TaskList

class ReceivingFromNoTaskDetailsPresenter :
    BasePresenter<ReceivingFromNoTaskDetailsContract.Model, ReceivingFromNoTaskDetailsContract.View>(),
    IPresenter<ReceivingFromNoTaskDetailsContract.View> {
    override fun createModel(): ReceivingFromNoTaskDetailsContract.Model {
      return ReceivingFromNoTaskDetailsModel()
    }

    fun loadNoTaskList(key: String?, size: Int, from: Int) {
        model.fetchNoTaskDetailsPage(key, size, from)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :
                ProgressObserver<TaskList<NoTaskScanReturnBean>>(this, false) {
                // A failure calls view.hasData() rather than an error method.
                override fun onFailure(e: ApiException) {
                    view.hasData()
                }

                override fun onSuccess(result: BaseData<TaskList<NoTaskScanReturnBean>>) {
                    // The view is called only when both data and its list are non-null. Otherwise
                    // a success changes nothing on screen.
                    result.data?.list?.let { view.showNoTaskDetails(it) }
                }
            })
    }
}
