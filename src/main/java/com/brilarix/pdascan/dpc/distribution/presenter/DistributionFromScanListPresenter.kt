/*
 * Presenter that loads package data for a distribution scan list and passes it to the view. Each
 * load method takes an Rx request from the model returned by createModel and composes it with
 * Transformer.switchSchedulers and the view's bindLifecycle. It then subscribes with a
 * ProgressObserver whose onSuccess forwards only non-null payloads to the view. The two methods
 * are independent and share no state, so they can be called in any order.
 */
package com.brilarix.pdascan.dpc.distribution.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.distribution.contract.DistributionFromScanListContract
import com.brilarix.pdascan.dpc.distribution.model.DistributionFromScanListModel
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageDetailsInfo
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageInfoListBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject

class DistributionFromScanListPresenter : BasePresenter<DistributionFromScanListContract.Model, DistributionFromScanListContract.View>(),
        IPresenter<DistributionFromScanListContract.View> {

    override fun createModel(): DistributionFromScanListContract.Model {
        return DistributionFromScanListModel()
    }


    /**
     * consigneeName is not sent with the request; it is only echoed back to showPackageDetails
     * together with the returned list, so the view receives both in one call.
     */
    fun loadPackageList(consigneeName: String, jsonObject: JsonObject) {
        model.queryPackageDetailList(jsonObject).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskList<PackageDetailsInfo>>(this) {

                    override fun onSuccess(data: BaseData<TaskList<PackageDetailsInfo>>?) {
                        // The view is not called if the response, its data or its list is null; an
                        // empty list is still passed on.
                        data?.data?.list?.let { view.showPackageDetails(consigneeName,it) }
                    }

                    override fun onFailure(e: ApiException?) {

                    }
                })
    }

    /**
     * waybillNo and scanCode may be null and are forwarded to the model unchanged, along with the
     * paging values chosen by the caller.
     */
    fun loadPackageInfoList(waybillNo: String?, scanCode: String?, pageIndex: Int, pageSize: Int) {
        model.queryPackageList(waybillNo,scanCode,pageIndex,pageSize).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<PackageInfoListBean>(this, false) {

                    override fun onSuccess(data: BaseData<PackageInfoListBean>?) {
                        // The whole PackageInfoListBean goes to the view, which handles paging; a
                        // null payload is dropped.
                        data?.data?.let { view.showPackageList(it) }
                    }

                    override fun onFailure(e: ApiException?) {

                    }
                })
    }

}
