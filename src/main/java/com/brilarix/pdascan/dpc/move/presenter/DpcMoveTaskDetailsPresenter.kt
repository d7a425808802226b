/*
 * Drives the move-task detail screen. Each public method calls the matching model request, passes
 * it through Transformer.switchSchedulers, ties it to the view's lifecycle with bindLifecycle, and
 * subscribes with a ProgressObserver. Results reach the view only through its callbacks: package
 * details or a query failure for a lookup, and a success notice for a confirmed move.
 */
package com.brilarix.pdascan.dpc.move.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.move.contract.DpcMoveTaskDetailsContract
import com.brilarix.pdascan.dpc.move.model.DpcMoveTaskDetailsModel
import com.brilarix.pdascan.dpc.move.model.bean.DpcMoveTaskQueryPackageBean

/**
 * <Pre>
 * @desc 描述:  移库作业任务
*</Pre> */
class DpcMoveTaskDetailsPresenter : BasePresenter<DpcMoveTaskDetailsContract.Model, DpcMoveTaskDetailsContract.View>(), IPresenter<DpcMoveTaskDetailsContract.View> {
    /**
     * Supplies the model that the base presenter exposes as model, which both public methods rely
     * on.
     */
    override fun createModel(): DpcMoveTaskDetailsContract.Model? = DpcMoveTaskDetailsModel()

    fun queryPackage(packageNo: String?) {
        model.queryPackage(packageNo).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<DpcMoveTaskQueryPackageBean>(this) {
                    override fun onSuccess(data: BaseData<DpcMoveTaskQueryPackageBean>?) {
                        // The view is updated only when both the response envelope and its data
                        // are non-null, so a success with no data changes nothing on screen.
                        data?.let { it.data?.apply {
                            this@DpcMoveTaskDetailsPresenter.view.showPackageDetails(this)
                        }}
                    }

                    override fun onFailure(e: ApiException?) {
                        this@DpcMoveTaskDetailsPresenter.view.onPackageQueryFailed()
                    }

                })
    }

    fun confirmMove(packageNo: String?, waybillCode: String?, warehouseLocation: String?) {
        model.submitMove(packageNo, waybillCode, warehouseLocation).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<Any>(this) {
                    override fun onSuccess(data: BaseData<Any>?) {
                        this@DpcMoveTaskDetailsPresenter.view.onSubmitSuccess()
                    }
                    override fun onFailure(e: ApiException?) {
                    }
                })
    }

}
