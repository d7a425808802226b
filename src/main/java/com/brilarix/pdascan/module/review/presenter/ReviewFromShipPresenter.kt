/*
 * Loads one page of ship review tasks for an optional move document code and gives the result to
 * the view. pageNo and pageSize go to the model unchanged. Any failure calls onShipListFailed.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.review.contract.ReviewFromShipContract
import com.brilarix.pdascan.module.review.model.ReviewFromShipModel
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo

class ReviewFromShipPresenter : BasePresenter<ReviewFromShipContract.Model, ReviewFromShipContract.View>(), IPresenter<ReviewFromShipContract.View> {
    override fun createModel(): ReviewFromShipContract.Model {
        return ReviewFromShipModel()
    }

    fun loadShipTaskList(moveDocCode: String?, pageNo: Int, pageSize: Int) {
        model.getShipTaskList(moveDocCode, pageNo, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskListInfo>(this, false, true, false) {
                override fun onSuccess(result: BaseData<TaskListInfo>) {
                    // result.data is passed to the view even when it is null.
                    getView().showShipTaskList(result.data)
                }

                override fun onFailure(e: ApiException) {
                    getView().onShipListFailed()
                }
            })
    }
}
