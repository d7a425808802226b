/*
 * Backs the pick-from-detail screen with three independent requests to ChooseFromDetailModel: a
 * barcode lookup, a quantity submit and a document lookup by pack code. Each one chains the
 * model's Rx call through Transformer.switchSchedulers() and the view's bindLifecycle(). A
 * ProgressObserver then forwards non-null reply data to showBarCodeInfo, showSubmitResult or
 * showBolInfo. Each request has its own failure callback (onBarCodeQueryFailed, onSubmitFailed,
 * showError), so the view can react to each step separately.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.ChooseFromDetailContract
import com.brilarix.pdascan.module.choose.model.ChooseFromDetailModel
import com.brilarix.pdascan.module.choose.model.bean.SubmitResult
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean

/**
 * 从明细
 */
class ChooseFromDetailPresenter: BasePresenter<ChooseFromDetailContract.Model,ChooseFromDetailContract.View>() ,
    IPresenter<ChooseFromDetailContract.View>{
    override fun createModel(): ChooseFromDetailContract.Model {
        return ChooseFromDetailModel()
    }

    /**
     * 加载商品信息
     */
    fun loadBarCodeInfo(code: String?,itemCode: String) {
        // code may be null and is sent to the model as is, with itemCode. model and view must be
        // non-null here, or the !! throws.
        model!!.loadBarCodeInfo(code,itemCode).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<BarCodeInfoBean>(this){
                override fun onSuccess(data: BaseData<BarCodeInfoBean>?) {
                    data?.data?.let {
                        view!!.showBarCodeInfo(it)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    view!!.onBarCodeQueryFailed()
                }
            })

    }

    /**
     * 挑拣提交
     */
    fun submitPickingQuantity(packCode: String?,itemCode: String?,pickingQuantity: String) {
        // pickingQuantity stays a String here, and nothing parses or range-checks it before it
        // reaches submitDetail.
        model!!.submitDetail(packCode,itemCode,pickingQuantity).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<SubmitResult>(this){
                override fun onSuccess(data: BaseData<SubmitResult>?) {
                    data?.data?.let {
                        view!!.showSubmitResult(it)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    // Plays the error sound when a submit fails; no result is shown, so the
                    // view keeps what was entered.
                    view!!.onSubmitFailed()
                }
            })

    }

    /**
     * 加载单据信息
     */
    fun loadBolInfo(packCode: String) {
        model!!.loadBolInfo(packCode).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<BolInfoBean>(this){
                override fun onSuccess(data: BaseData<BolInfoBean>?) {
                    // A successful reply with null data calls neither showBolInfo nor showError,
                    // so the view gets no callback in that case.
                    data?.data?.let {
                        view!!.showBolInfo(it)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    view!!.showError()
                }
            })
    }

}
