/*
 * Fetches the detail of one large review task for a task id and pack code, and shows it on the
 * view. The reply goes through the scheduler and lifecycle chain, and success passes the data on,
 * possibly null. On failure two independent checks run: a status report gated by AppManager, then
 * a dialog for errors whose message carries a fixed marker text.
 */
package com.brilarix.pdascan.module.review.presenter

import android.annotation.SuppressLint
import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeDetailsContract
import com.brilarix.pdascan.module.review.model.ReviewFromLargeDetailsModel
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge

class ReviewFromLargeDetailsPresenter : BasePresenter<ReviewFromLargeDetailsContract.Model, ReviewFromLargeDetailsContract.View>(), IPresenter<ReviewFromLargeDetailsContract.View> {
    override fun createModel(): ReviewFromLargeDetailsContract.Model = ReviewFromLargeDetailsModel()

    @SuppressLint("CheckResult")
    fun loadLargeDetails(taskId: String, packCode: String) {
        model.getLargeTaskDetail(taskId, packCode)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskListInfoFromLarge>(this) {
                    override fun onSuccess(result: BaseData<TaskListInfoFromLarge>?) {
                        // Null data is passed through, so showLargeTaskDetail must accept null.
                        view.showLargeTaskDetail(result?.data)
                    }

                    override fun onFailure(e: ApiException?) {
                        // A null exception counts as code 0; if shouldReportError returns false,
                        // no status is sent.
                        if (AppManager.getInstance().shouldReportError(e?.code ?: 0)) {
                            view.onStatusChanged(40400)
                        }

                        // This check runs whether or not the status was reported, so one failure
                        // can both set 40400 and open the dialog; a null message fails the
                        // comparison and skips it.
                        if (e?.message?.contains("请拦截") == true) {
                            // e.message is non-null here, because the contains check above
                            // returned true.
                            view.showErrorDialog(e.message)
                        }

                    }

                })
    }
}
