/*
 * Handles review by serial number. submitSnReview posts one SN against a record id and shows the
 * returned PostDataFromSn. loadSnTaskList pages through tasks that match a scanned QR code. Both
 * requests run on switched schedulers and are bound to the view's lifecycle. A submission failure
 * sends status 40400 only when AppManager's shouldReportError accepts the error code, while any
 * list failure calls onRequestFailed.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.pdascan.module.review.contract.ReviewFromSnDetailsContract
import com.brilarix.pdascan.module.review.model.ReviewFromSnDetailsModel
import com.brilarix.pdascan.module.review.model.bean.PostDataFromSn
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn

class ReviewFromSnDetailsPresenter :
    BasePresenter<ReviewFromSnDetailsContract.Model, ReviewFromSnDetailsContract.View>(),
    IPresenter<ReviewFromSnDetailsContract.View> {
    override fun createModel(): ReviewFromSnDetailsContract.Model {
        return ReviewFromSnDetailsModel()
    }

    /**
     * Submits one SN for review within the record identified by id.
     */
    fun submitSnReview(id: String, snCode: String) {
        model.submitSnReview(id, snCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<PostDataFromSn>(this) {
                override fun onSuccess(data: BaseData<PostDataFromSn>?) {
                    // A null response or payload is still passed on to showPostData as null.
                    getView().showPostData(data?.data)
                }

                override fun onFailure(e: ApiException?) {
                    // A null exception is checked as code 0.
                    if (AppManager.getInstance().shouldReportError(e?.code ?: 0)) {
                        getView().onStatusChanged(40400)
                    }
                }
            })
    }

    fun loadSnTaskList(qrCode: String?, pageNo: Int, pageSize: Int) {
        model.queryTaskListBySn(qrCode, pageNo, pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskList<TaskListInfoFromSn>>(this, false, true, false) {
                override fun onSuccess(result: BaseData<TaskList<TaskListInfoFromSn>>) {
                    // result.data may be null and is passed on as it is.
                    getView().showTaskList(result.data)
                }

                override fun onFailure(e: ApiException) {
                    getView().onRequestFailed()
                }
            })
    }
}
