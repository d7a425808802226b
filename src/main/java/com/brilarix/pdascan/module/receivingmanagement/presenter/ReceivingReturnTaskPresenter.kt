/*
 * Drives the return-goods receiving screen: it loads the initial task data and the carrier and
 * company lists, submits the task, and sends sheet number, target location and item barcode scans.
 * Every method pairs one model call with one view method through the same chain of
 * Transformer.switchSchedulers(), view.bindLifecycle() and a ProgressObserver. Each onSuccess
 * guards with data?.data?.let, so a view method only receives a non-null payload, and a response
 * without one makes no view call. The request methods take a JsonObject built by the caller, and
 * their callbacks deliver ReturnTaskInitBean.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingReturnTaskContract
import com.brilarix.pdascan.module.receivingmanagement.model.ReceivingReturnTaskModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ReturnTaskInitBean
import com.google.gson.JsonObject

/**
 * 返货接货Presenter实现：
 * 1、调用Model相关方法实现具体业务接口请求；
 * 2、接口请求成功/失败的驱动控制；
 */
class ReceivingReturnTaskPresenter : BasePresenter<ReceivingReturnTaskContract.Model, ReceivingReturnTaskContract.View>(), IPresenter<ReceivingReturnTaskContract.View> {
    override fun createModel(): ReceivingReturnTaskContract.Model {
        return ReceivingReturnTaskModel()
    }

    /**
     * 加载返货任务信息
     */
    fun loadReturnTaskInfo() {
        model.fetchReturnTaskInit().compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        // If either the response or its data is null, the let block is skipped and
                        // showReturnTask is not called.
                        data?.data?.let {
                            view.showReturnTask(it)
                        }
                    }
                })
    }


    /**
     * 加载承运商列表
     */
    fun loadCarriers() {
        // Carriers and companies share the ResponseListBase<ItemIdNameInfo> type but use separate
        // subscriptions and view methods, so the two loads can run in either order without
        // affecting each other.
        model.fetchCarriers().compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ResponseListBase<ItemIdNameInfo>>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ResponseListBase<ItemIdNameInfo>>?) {
                        data?.data?.let {
                            view.showCarriers(it)
                        }
                    }
                })
    }

    /**
     * 加载货主列表
     */
    fun loadCompanies() {
        model.fetchCompanies().compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ResponseListBase<ItemIdNameInfo>>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ResponseListBase<ItemIdNameInfo>>?) {
                        // The whole ResponseListBase wrapper is passed on rather than a list taken
                        // out of it.
                        data?.data?.let {
                            view.showCompanies(it)
                        }
                    }
                })
    }

    /**
     * 返货接货请求
     */
    fun submitReturnTask(param: JsonObject) {
        // The param JSON is passed through unchanged.
        model.submitReturnTask(param).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    // Submit answers with the same ReturnTaskInitBean type as the initial load,
                    // and that payload is handed to showReturnTaskSubmitResult.
                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        data?.data?.let {
                            view.showReturnTaskSubmitResult(it)
                        }
                    }
                })
    }

    /**
     * 扫描单号
     */
    fun scanSheetNumber(param: JsonObject) {
        // The sheet number scan's JsonObject goes to the model as is, and its result reaches
        // showSheetNumberResult only when it is non-null.
        model.scanSheetNumber(param).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        data?.data?.let {
                            view.showSheetNumberResult(it)
                        }
                    }
                })
    }

    /**
     * 扫描目标库位
     */
    fun scanLocation(param: JsonObject) {
        // Scanning a target location follows the same shape, so a null result leaves the view
        // untouched.
        model.scanLocation(param).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        data?.data?.let {
                            view.showLocationResult(it)
                        }
                    }
                })
    }

    /**
     * 扫描货品条码
     */
    fun scanItemBarcode(param: JsonObject) {
        // Item barcode scans also send the caller's JsonObject unchanged and report through
        // showItemBarcodeResult.
        model.scanItemBarcode(param).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        data?.data?.let {
                            view.showItemBarcodeResult(it)
                        }
                    }
                })
    }

}
