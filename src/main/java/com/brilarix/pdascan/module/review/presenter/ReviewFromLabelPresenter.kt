/*
 * Handles the label review flow: loadLabelTag looks up a tag result for a scanned code, and
 * submitLabelTask posts a caller-built JSON body and shows the returned task. Both go through the
 * same scheduler and lifecycle chain. They differ on failure: a failed tag lookup is silent, while
 * a failed submission reports status 40400 when AppManager accepts the error code.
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
import com.brilarix.pdascan.module.review.contract.ReviewFromLabelContract
import com.brilarix.pdascan.module.review.model.ReviewFromLabelModel
import com.brilarix.pdascan.module.review.model.bean.LabelTagResultBean
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo
import com.google.gson.JsonObject

class ReviewFromLabelPresenter : BasePresenter<ReviewFromLabelContract.Model, ReviewFromLabelContract.View>(), IPresenter<ReviewFromLabelContract.View> {
    override fun createModel(): ReviewFromLabelContract.Model = ReviewFromLabelModel()

    /**
     * The code goes to the model unchanged; any empty-string check is left to the caller.
     */
    @SuppressLint("CheckResult")
    fun loadLabelTag(code: String) {
        model.getLabelTagResult(code)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<LabelTagResultBean>(this) {
                    override fun onSuccess(result: BaseData<LabelTagResultBean>?) {
                        // A null envelope skips the view call entirely, but a non-null envelope
                        // with null data still reaches showLabelTagResult.
                        if (result != null) {
                            view.showLabelTagResult(result.data)
                        }
                    }

                    // Failure makes no view call, so a failed tag lookup gives the screen no
                    // signal.
                    override fun onFailure(e: ApiException?) {
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun submitLabelTask(jsonObject: JsonObject) {
        model.submitLabelTask(jsonObject)
                .compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<ReviewTaskInfo>(this) {
                    override fun onSuccess(result: BaseData<ReviewTaskInfo>?) {
                        if (result != null) {
                            // As with the tag lookup, only a null envelope is filtered, so
                            // showLabelTask may still get null data.
                            view.showLabelTask(result.data)
                        }
                    }

                    override fun onFailure(e: ApiException?) {
                        // A null exception counts as code 0; the view hears of the failure only
                        // when shouldReportError returns true.
                        if (AppManager.getInstance().shouldReportError(e?.code ?: 0)) {
                            view.onStatusChanged(40400)
                        }
                    }
                })
    }
}
