/*
 * Fetches one page of output-scan packages filtered by delivery time and driver name and hands the
 * package payload to the view. The model call is scheduler-switched, bound to the view's lifecycle
 * and observed by a ProgressObserver, and the paging values come straight from the caller.
 */
package com.brilarix.pdascan.dpc.output.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackage
import com.brilarix.pdascan.dpc.output.contract.OutputScanListContract
import com.brilarix.pdascan.dpc.output.model.OutputScanListModel

class OutputScanListPresenter : BasePresenter<OutputScanListContract.Model, OutputScanListContract.View>(), IPresenter<OutputScanListContract.View> {
    override fun createModel(): OutputScanListContract.Model = OutputScanListModel()

    /**
     * 加载出仓扫描列表
     * @param deliveryTime 送货时间
     * @param driverName 司机名称
     */
    fun loadOutputList(
        deliveryTime: String?,
        driverName: String?,
        start: Int,
        limit: Int
    ) {
        val model = getModel()
        model.queryOutputScanList(deliveryTime, driverName, start, limit)
            .compose(Transformer.switchSchedulers())
            .compose(getView().bindLifecycle())
            .subscribe(object : ProgressObserver<OutputScanListPackage>(this, false) {
                override fun onSuccess(data: BaseData<OutputScanListPackage>?) {
                    // A null response or a null payload skips showPackageInfo entirely.
                    data?.run {
                        this.data?.let { it ->
                            getView().showPackageInfo(it)
                        }
                    }
                }

                override fun onFailure(e: ApiException?) {

                }
            })
    }
}
