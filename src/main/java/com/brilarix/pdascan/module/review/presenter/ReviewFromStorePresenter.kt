/*
 * Lists store review items page by page and submits a single item for review. loadStoreList
 * unwraps the TaskList and passes only its list to showStoreList. It skips the view when the
 * response or payload is null, and its failures make no view call. submitStoreReview posts the
 * chosen item, which may be null.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromStoreContract
import com.brilarix.pdascan.module.review.model.ReviewFromStoreModel
import com.brilarix.pdascan.module.review.model.bean.ReviewFromStoreListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList

class ReviewFromStorePresenter : BasePresenter<ReviewFromStoreContract.Model, ReviewFromStoreContract.View>(), IPresenter<ReviewFromStoreContract.View> {
    override fun createModel(): ReviewFromStoreContract.Model {
        return ReviewFromStoreModel()
    }

    fun loadStoreList(pageNo: Int, pageSize: Int) {
        model.queryStoreReviewList(pageNo, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskList<ReviewFromStoreListItem>>(this, false) {
                override fun onSuccess(data: BaseData<TaskList<ReviewFromStoreListItem>>?) {
                    data?.data?.let {
                        getView().showStoreList(it.list)
                    }
                }

                override fun onFailure(e: ApiException?) {}
            })
    }

    fun submitStoreReview(item: ReviewFromStoreListItem?) {
        // item is passed through without a null check, so a null selection still reaches the
        // model.
        model.submitStoreReview(item)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this) {
                override fun onSuccess(data: BaseData<Any>?) {
                    // onStoreReviewSubmitted runs only when a non-null payload comes back. A null
                    // payload or a failure shows nothing.
                    if (data != null && data.data != null) {
                        getView().onStoreReviewSubmitted()
                    }
                }

                override fun onFailure(e: ApiException?) {}
            })

    }
}
