/*
 * Loads one page of delivery details for the driver list screen. The model's Observable is passed
 * through switchSchedulers, bound to the view's lifecycle and observed by a ProgressObserver. Only
 * a response that carries a non-null payload reaches the view, and the model comes from
 * createModel.
 */
package com.brilarix.pdascan.dpc.output.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.distribution.model.bean.DeliveryDetailList
import com.brilarix.pdascan.dpc.output.contract.OutputScanDriverListContract
import com.brilarix.pdascan.dpc.output.model.OutputScanDriverListModel

class OutputScanDriverListPresenter : BasePresenter<OutputScanDriverListContract.Model, OutputScanDriverListContract.View>(), IPresenter<OutputScanDriverListContract.View> {
    override fun createModel(): OutputScanDriverListContract.Model = OutputScanDriverListModel()

    /**
     * 加载司机列表
     * @param driverName 司机姓名
     * @param vehiclePlate 车牌号
     * @param deliveryTime 送货时间
     */
    fun loadDriverList(
        driverName: String?,
        vehiclePlate: String?,
        deliveryTime: String?,
        start: Int,
        limit: Int
    ) {
        // Transformer.switchSchedulers() is applied before bindLifecycle, so the lifecycle binding wraps the
        // already-transformed stream.
        val model = getModel()
        // start and limit are forwarded unchanged into the request, so the caller decides which
        // page is fetched.
        model.queryDeliveryDetails(driverName, vehiclePlate, deliveryTime, start, limit)
            .compose(Transformer.switchSchedulers())
            .compose(getView().bindLifecycle())
            .subscribe(object : ProgressObserver<DeliveryDetailList>(this, false) {
                override fun onSuccess(data: BaseData<DeliveryDetailList>?) {
                    // Both the response and its data field may be null, and if either is,
                    // showDeliveryDetails is not called at all.
                    data?.run {
                        this.data?.let { it ->
                            getView().showDeliveryDetails(it)
                        }
                    }
                }

                override fun onFailure(e: ApiException?) {

                }
            })
    }
}
