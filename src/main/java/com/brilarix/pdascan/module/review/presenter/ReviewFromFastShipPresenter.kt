/*
 * Fetches one page of fast-ship tasks for an optional code and passes the page to the view, or
 * tells the view the list failed; the presenter keeps no paging state of its own.
 */
package com.brilarix.pdascan.module.review.presenter

import android.annotation.SuppressLint
import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromFastShipContract
import com.brilarix.pdascan.module.review.model.ReviewFromFastShipModel
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo

class ReviewFromFastShipPresenter : BasePresenter<ReviewFromFastShipContract.Model, ReviewFromFastShipContract.View>(), IPresenter<ReviewFromFastShipContract.View> {
    override fun createModel(): ReviewFromFastShipContract.Model = ReviewFromFastShipModel()

    @SuppressLint("CheckResult")
    fun loadTaskList(code: String?, page: Int, size: Int) {
        model.getFastShipTaskList(code, page, size)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskListInfo>(this, false, true, false) {
                    override fun onSuccess(result: BaseData<TaskListInfo>) {
                        view.showFastShipTaskList(result.data)
                    }

                    override fun onFailure(e: ApiException) {
                        // Every failure, whatever its code, goes to onFastShipListFailed.
                        view.onFastShipListFailed()
                    }
                })
    }
}
