/*
 * Loads one page of detail rows for a large review task, filtered by product code, and hands the
 * row list to the view. The success branch passes on only a non-null list. Any failure calls
 * view.hasData() and nothing else.
 */
package com.brilarix.pdascan.module.review.presenter

import android.annotation.SuppressLint
import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromLargeDetailsListContract
import com.brilarix.pdascan.module.review.model.ReviewFromLargeDetailsListModel
import com.brilarix.pdascan.module.review.model.bean.ReviewFromLargeDetailsListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList

class ReviewFromLargeDetailsListPresenter : BasePresenter<ReviewFromLargeDetailsListContract.Model, ReviewFromLargeDetailsListContract.View>(), IPresenter<ReviewFromLargeDetailsListContract.View> {
    override fun createModel(): ReviewFromLargeDetailsListContract.Model = ReviewFromLargeDetailsListModel()

    @SuppressLint("CheckResult")
    fun loadDetailsList(taskId: String?, proCode: String?, page: Int, size: Int) {
        model.getDetailList(taskId, proCode, page, size)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskList<ReviewFromLargeDetailsListItem>>(this, false) {
                    override fun onSuccess(result: BaseData<TaskList<ReviewFromLargeDetailsListItem>>) {
                        // Only a non-null list reaches the view; if data or its list is null,
                        // nothing is called at all, so that page makes no view update.
                        result.data?.list?.let {
                            view.showDetailList(it)
                        }

                    }

                    override fun onFailure(e: ApiException) {
                        // hasData is the only callback on this path; success never calls it.
                        view.hasData()
                    }
                })
    }
}
