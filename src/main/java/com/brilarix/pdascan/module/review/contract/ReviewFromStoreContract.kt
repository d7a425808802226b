/*
 * Defines the MVP pair for store review: the Model fetches one page of items and submits a single,
 * possibly null item, and the View shows the items and is told once a submission succeeds.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.ReviewFromStoreListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList
import io.reactivex.Observable

interface ReviewFromStoreContract {

    interface View : IView {

        // 展示商品列表
        fun showStoreList(list: List<ReviewFromStoreListItem>)

        // 提交成功后调用
        fun onStoreReviewSubmitted()
    }

    /**
     * The list query returns a TaskList wrapper, while showStoreList takes a plain List, so the
     * items must be taken out of the wrapper before they reach the View.
     */
    interface Model : IModel {

        /**
         * 查询商品列表（请求服务端）
         *
         * @param page 页数
         * @param pageSize
         */
        fun queryStoreReviewList(page: Int, pageSize: Int): Observable<BaseData<TaskList<ReviewFromStoreListItem>>>

        /**
         * 提交商品信息（请求服务端）
         *
         * @param item 待提交的商品
         */
        fun submitStoreReview(item: ReviewFromStoreListItem?): Observable<BaseData<Any>>
    }
}
