/*
 * Loads one page of tasks that match a scanned QR code, which may be null, and passes the page to
 * the view. Any failure calls onRequestFailed. It makes the same model query as
 * ReviewFromSnDetailsPresenter.loadSnTaskList, but builds its ProgressObserver with a single false
 * flag instead of three.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromSnContract
import com.brilarix.pdascan.module.review.model.ReviewFromSnModel
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn

class ReviewFromSnPresenter : BasePresenter<ReviewFromSnContract.Model, ReviewFromSnContract.View>(), IPresenter<ReviewFromSnContract.View> {
    override fun createModel(): ReviewFromSnContract.Model {
        return ReviewFromSnModel()
    }

    fun loadSnTaskList(qrCode: String?, pageNo: Int, pageSize: Int) {
        model.queryTaskListBySn(qrCode, pageNo, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskList<TaskListInfoFromSn>>(this, false) {
                override fun onSuccess(result: BaseData<TaskList<TaskListInfoFromSn>>) {
                    // The whole TaskList goes to the view, even when it is null.
                    getView().showTaskList(result.data)
                }

                override fun onFailure(e: ApiException) {
                    getView().onRequestFailed()
                }
            })
    }
}
