/*
 * Submits a package's driver, plate and delivery time through the model and tells the view once
 * the call succeeds. The request Observable is scheduler-switched, bound to the view's lifecycle
 * and observed by a ProgressObserver built with only the presenter argument, unlike the two list
 * presenters.
 */
package com.brilarix.pdascan.dpc.output.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.output.contract.OutputScanDriverContract
import com.brilarix.pdascan.dpc.output.model.OutputScanDriverModel

class OutputScanDriverPresenter : BasePresenter<OutputScanDriverContract.Model, OutputScanDriverContract.View>(), IPresenter<OutputScanDriverContract.View> {
    override fun createModel(): OutputScanDriverContract.Model = OutputScanDriverModel()
    
    /**
     * 提交司机信息
     * @param packageNo 包号
     * @param vehiclePlate 车牌号
     * @param deliveryTime 送货时间
     * @param driverName 司机姓名
     */
    fun confirmDriver(packageNo: String?, vehiclePlate: String?, deliveryTime: String?, driverName: String?) {
        val model = getModel()
        // Null arguments are passed through to the model without any check.
        model.submitDriverInfo(packageNo, vehiclePlate, deliveryTime, driverName)
            .compose(Transformer.switchSchedulers())
            .compose(getView().bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this) {
                // The payload is never inspected, so any success, including one whose data is
                // null, triggers onDriverConfirmed.
                override fun onSuccess(data: BaseData<Any>?) {
                    getView().onDriverConfirmed()
                }

                override fun onFailure(e: ApiException?) {
                    
                }
            })
    }
}
