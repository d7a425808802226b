/*
 * Sends the check-detail screen's three requests to the model: submitting a counted quantity,
 * looking up goods and paging through locations. For a successful reply, each request passes its
 * data to the matching view method. Every call takes the model's stream, applies the scheduler
 * transformer and then the view's lifecycle binding, and subscribes with a ProgressObserver built
 * around this presenter. The model comes from createModel and, like the view, is reached through
 * BasePresenter rather than held in fields here.
 */
package com.brilarix.pdascan.module.check.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.check.contract.CMDetailContract
import com.brilarix.pdascan.module.check.model.CMDetailModel
import com.brilarix.pdascan.module.check.model.bean.CheckFlagEntity
import com.brilarix.pdascan.module.check.model.bean.CheckGoodsEntity
import com.brilarix.pdascan.module.check.model.bean.CheckLocEntity

class CMDetailPresenter : BasePresenter<CMDetailContract.Model, CMDetailContract.View>(),
    IPresenter<CMDetailContract.View> {

    /**
     * Supplies the concrete model that the base class exposes as model, which each request below
     * goes through.
     */
    override fun createModel(): CMDetailContract.Model {
        return CMDetailModel()
    }

    /**
     * 提交
     */
    fun commitCheck(
        id: Long,
        itemCode: String,
        locationCode: String,
        countQuantityBU: String,
        priceAdjustmentFinancialDissentReasons: String?,
        priceAdjustmentFinanceOriginalItemCode: String?,
        priceAdjustmentFinanceOriginalSalesRule: String?,
        priceAdjustmentFinancialApprover: String?
    ) {
        // All eight arguments go to the model in the same order; the four price-adjustment fields
        // may be null and are passed on unchanged, and the counted quantity travels as a String.
        model.commitCheck(
            id,
            itemCode,
            locationCode,
            countQuantityBU,
            priceAdjustmentFinancialDissentReasons,
            priceAdjustmentFinanceOriginalItemCode,
            priceAdjustmentFinanceOriginalSalesRule,
            priceAdjustmentFinancialApprover
        ).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<CheckFlagEntity>(this) {
                override fun onSuccess(result: BaseData<CheckFlagEntity>) {
                    // result.data is handed straight to the view with no check here, so
                    // showCommitResult receives whatever the reply carries.
                    view.showCommitResult(result.data)
                }

                override fun onFailure(e: ApiException) {
                }
            })
    }

    /**
     * 获取货品信息
     */
    fun loadCheckGoods(
        id: Long,
        lastItemCode: String,
        itemCode: String,
        locationCode: String
    ) {
        // Both lastItemCode and the current itemCode go to the model, together with the check id
        // and location code.
        model.loadGoodsInfo(id, lastItemCode, itemCode, locationCode)
            .compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<CheckGoodsEntity>(this) {
                // Of the three calls, only this failure path calls onGoodsQueryFailed on the view.
                override fun onFailure(e: ApiException) {
                    view.onGoodsQueryFailed()
                }

                override fun onSuccess(result: BaseData<CheckGoodsEntity>) {
                    view.showGoodsInfo(result.data)
                }
            })
    }

    fun loadCheckLoc(pageIndex: Int, pageSize: Int, id: Long) {
        // pageIndex and pageSize are passed through as given; this presenter keeps no paging
        // state, so the caller decides which page comes next.
        model.loadCheckLocations(pageIndex, pageSize, id)
            .compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<CheckLocEntity>(this) {
                override fun onSuccess(result: BaseData<CheckLocEntity>) {
                    view.showCheckLocations(result.data)
                }

                override fun onFailure(e: ApiException) {
                }
            })
    }
}
