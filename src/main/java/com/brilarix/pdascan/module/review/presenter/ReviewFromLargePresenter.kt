/*
 * Loads one page of large review tasks for an optional code and passes the page to the view, or
 * reports that the list failed; paging state lives with the caller.
 */
package com.brilarix.pdascan.module.review.presenter

import android.annotation.SuppressLint
import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeContract
import com.brilarix.pdascan.module.review.model.ReviewFromLargeModel
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge

class ReviewFromLargePresenter : BasePresenter<ReviewFromLargeContract.Model, ReviewFromLargeContract.View>(), IPresenter<ReviewFromLargeContract.View> {
    override fun createModel(): ReviewFromLargeContract.Model = ReviewFromLargeModel()

    @SuppressLint("CheckResult")
    fun loadLargeTaskList(code: String?, page: Int, size: Int) {
        // page and size reach the model unchanged, with no bounds checks here.
        model.getLargeTaskList(code, page, size)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskList<TaskListInfoFromLarge>>(this, false) {
                    override fun onSuccess(result: BaseData<TaskList<TaskListInfoFromLarge>>) {
                        // The page's data is passed as is, so a null data value reaches
                        // showLargeTaskList too.
                        view.showLargeTaskList(result.data)
                    }

                    override fun onFailure(e: ApiException) {
                        // Every failure, whatever its code, goes to onLargeListFailed.
                        view.onLargeListFailed()
                    }
                })
    }
}
