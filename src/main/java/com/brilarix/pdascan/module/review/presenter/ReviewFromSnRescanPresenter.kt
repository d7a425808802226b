/*
 * Handles SN rescans through two model calls. checkSnRescan queries the model with a type and
 * code. submitSnRescan sends a scanned SN with a type and code. A successful submit that carries a
 * payload sends status 200 before showing the SnRescanBean. A failed submit sends 40400 only when
 * AppManager's shouldReportError accepts the error code.
 */
package com.brilarix.pdascan.module.review.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.pdascan.module.review.contract.ReviewFromSnRescanContract
import com.brilarix.pdascan.module.review.model.ReviewFromSnRescanModel
import com.brilarix.pdascan.module.review.model.bean.SnRescanBean

class ReviewFromSnRescanPresenter : BasePresenter<ReviewFromSnRescanContract.Model, ReviewFromSnRescanContract.View>(), IPresenter<ReviewFromSnRescanContract.View> {
    override fun createModel(): ReviewFromSnRescanContract.Model {
        return ReviewFromSnRescanModel()
    }

    fun submitSnRescan(type: String, code: String, snCode: String) {
        model.submitRescanSn(type, code, snCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<SnRescanBean>(this) {
                override fun onSuccess(data: BaseData<SnRescanBean>?) {
                    // A success whose BaseData or payload is null makes no view call at all, so
                    // neither the status nor the result is shown.
                    if (data != null && data.data != null) {
                        getView().onStatusChanged(200)
                        getView().showRescanResult(data.data)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    // A null exception is checked as code 0.
                    if (AppManager.getInstance().shouldReportError(e?.code ?: 0)) {
                        getView().onStatusChanged(40400)
                    }
                }
            })
    }

    fun checkSnRescan(type: String, code: String) {
        model.queryRescanSn(type, code)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<SnRescanBean>(this) {
                override fun onSuccess(data: BaseData<SnRescanBean>?) {
                    // Every success response, whatever it contains, calls showSnInput. A
                    // failure is ignored.
                    getView().showSnInput()
                }

                override fun onFailure(e: ApiException?) {}
            })
    }
}
