/*
 * Runs the no-task receiving flow for one plan scan: it loads unfinished records, sends item
 * barcode scans and serial number scans, then commits the plan scan. Each method starts a model
 * request, composes Transformer.switchSchedulers() and then view.bindLifecycle(), and subscribes a
 * ProgressObserver whose onSuccess passes the response data to one view method. The planScanId
 * argument links the scan calls and the commit call to the same plan scan. The failure handlers
 * here make no view call.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromNoTaskContract
import com.brilarix.pdascan.module.receivingmanagement.model.ReceivingFromNoTaskModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NotFinishRecordInfo

/**
 * 无任务扫描接货Presenter实现：
 * 1、调用Model相关方法实现具体业务接口请求；
 * 2、接口请求成功/失败的驱动控制；
 */
class ReceivingFromNoTaskPresenter : BasePresenter<ReceivingFromNoTaskContract.Model, ReceivingFromNoTaskContract.View>(), IPresenter<ReceivingFromNoTaskContract.View> {
    /**
     * Returns a new ReceivingFromNoTaskModel on every call.
     */
    override fun createModel(): ReceivingFromNoTaskContract.Model {
        return ReceivingFromNoTaskModel()
    }

    fun loadNotFinishRecord() {
        // Transformer.switchSchedulers() runs before bindLifecycle(), so the lifecycle binding wraps the whole
        // chain. Once the view is gone no callback reaches it.
        model.fetchNotFinishRecords().compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<NotFinishRecordInfo>(this) {
                    override fun onFailure(e: ApiException) {
                    }

                    // result.data goes to the view without a null check, unlike the let guards in
                    // ReceivingReturnTaskPresenter.
                    override fun onSuccess(result: BaseData<NotFinishRecordInfo>) {
                        view.showNotFinishRecords(result.data)
                    }
                })
    }

    /**
     * Forwards all five arguments to scanNoTaskBarcode in the same order, and view is read while
     * the chain is built, so a view must be attached before this is called.
     */
    fun scanNoTaskItem(planScanId: String, itemBarCode: String, sourceReturn: String, address: String, companyId: String) {
        model.scanNoTaskBarcode(planScanId, itemBarCode, sourceReturn, address, companyId)
                .compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<NoTaskScanReturnBean>(this) {
                    override fun onFailure(e: ApiException) {
                    }

                    override fun onSuccess(result: BaseData<NoTaskScanReturnBean>) {
                        view.showNoTaskScanResult(result.data)
                    }
                })
    }

    /**
     * Takes an item id and an SN code instead of a barcode, and its result has the same
     * NoTaskScanReturnBean type but goes to showNoTaskReceiveResult instead of
     * showNoTaskScanResult, so the view can tell the two scans apart.
     */
    fun scanNoTaskItemWithSn(planScanId: String, itemId: String, sourceReturn: String, address: String, snCode: String, companyId: String) {
        model.scanNoTaskSn(planScanId, itemId, sourceReturn, address, snCode, companyId)
                .compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<NoTaskScanReturnBean>(this) {
                    override fun onFailure(e: ApiException) {
                    }

                    override fun onSuccess(result: BaseData<NoTaskScanReturnBean>) {
                        view.showNoTaskReceiveResult(result.data)
                    }
                })
    }

    /**
     * The response body is typed Any and never read, so only a successful response matters, and it
     * triggers onNoTaskCommitted.
     */
    fun finishPlanScan(planScanId: String) {
        model.commitNoTask(planScanId).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<Any>(this) {
                    override fun onFailure(e: ApiException) {

                    }

                    override fun onSuccess(result: BaseData<Any>) {
                        view.onNoTaskCommitted()
                    }
                })
    }
}
