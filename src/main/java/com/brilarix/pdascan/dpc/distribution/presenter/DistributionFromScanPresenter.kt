/*
 * Presenter for putting one package at a storage location. loadRecommendLocation asks the model
 * for a suggested location for a package number, and saveDistribution commits a package number
 * with a location string. Both calls are composed with Transformer.switchSchedulers and the view's
 * bindLifecycle, and they report to the view only from onSuccess.
 */
package com.brilarix.pdascan.dpc.distribution.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.distribution.contract.DistributionFromScanContract
import com.brilarix.pdascan.dpc.distribution.model.DistributionFromScanModel
import com.brilarix.pdascan.dpc.distribution.model.bean.RecommendLocationBean

class DistributionFromScanPresenter : BasePresenter<DistributionFromScanContract.Model, DistributionFromScanContract.View>(),
        IPresenter<DistributionFromScanContract.View> {

    override fun createModel(): DistributionFromScanContract.Model {
        return DistributionFromScanModel()
    }

    fun loadRecommendLocation(packageNo: String) {
        model.queryRecommendLocation(packageNo).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<RecommendLocationBean>(this, false) {

                    override fun onSuccess(data: BaseData<RecommendLocationBean>?) {
                        // A null response or payload leaves the view untouched, so no
                        // recommendation is shown.
                        data?.data?.let { view.showRecommendLocation(it) }
                    }

                    override fun onFailure(e: ApiException?) {

                    }
                })
    }

    /**
     * Nothing here checks that inventoryLocation matches the recommended location; any string the
     * view passes is committed.
     */
    fun saveDistribution(packageNo: String,inventoryLocation: String) {
        model.commitRecommendLocation(packageNo,inventoryLocation).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<Any>(this) {

                    override fun onSuccess(data: BaseData<Any>?) {
                        // The response body is typed as Any and ignored, so success is signalled
                        // even when the data is null.
                        view.onCommitSuccess()
                    }

                    override fun onFailure(e: ApiException?) {

                    }
                })
    }

}
