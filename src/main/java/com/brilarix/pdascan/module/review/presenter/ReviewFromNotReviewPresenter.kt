/*
 * Loads not-yet-reviewed task lists in two ways: paged by an optional code for a scrolling list,
 * or all at once for one pack. The paged loader sends results to showMoreNotReviewList and calls
 * showNotReviewEmpty on failure. The pack loader sends results to showNotReviewList and is silent
 * on failure.
 */
package com.brilarix.pdascan.module.review.presenter

import android.annotation.SuppressLint
import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromNotReviewContract
import com.brilarix.pdascan.module.review.model.ReviewFromNotReviewModel
import com.brilarix.pdascan.module.review.model.bean.NotReviewBean
import com.brilarix.pdascan.module.review.model.bean.TaskList

class ReviewFromNotReviewPresenter : BasePresenter<ReviewFromNotReviewContract.Model, ReviewFromNotReviewContract.View>(), IPresenter<ReviewFromNotReviewContract.View> {

    override fun createModel(): ReviewFromNotReviewContract.Model = ReviewFromNotReviewModel()

    @SuppressLint("CheckResult")
    fun loadNotReviewList(code: String?, page: Int, size: Int) {
        model.getNotReviewList(code, page, size)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskList<NotReviewBean>>(this, false) {
                    override fun onSuccess(result: BaseData<TaskList<NotReviewBean>>?) {
                        // A null envelope or null data makes no view call, so only a failure
                        // triggers the empty state.
                        result?.data?.let {
                            view.showMoreNotReviewList(it)
                        }
                    }

                    override fun onFailure(e: ApiException) {
                        // Any failure, including one on a later page, switches the view to its
                        // empty state.
                        view.showNotReviewEmpty()
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun loadNotReviewByPack(packId: String) {
        model.getNotReviewTaskList(packId)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskList<NotReviewBean>>(this) {
                    override fun onSuccess(result: BaseData<TaskList<NotReviewBean>>?) {
                        result?.data?.let {
                            // Unlike the paged loader, this feeds showNotReviewList, not
                            // showMoreNotReviewList.
                            view.showNotReviewList(it)
                        }

                    }

                    // Failure is silent here, so a failed pack lookup leaves the view without any
                    // callback.
                    override fun onFailure(e: ApiException) {
                    }
                })
    }

}
