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
                    // Failures are silent at this level. Nothing is pushed to the view, so the
                    // screen keeps its previous state.
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        // Both the wrapper and its payload may be null. The view is only called
                        // with a non-null bean, so a missing payload is dropped silently.
                        data?.data?.let {
                            view.showReturnTaskUpdateResult(it)
                        }
                    }
                })
    }


    /**
     * 加载返货原因列表
     */
    fun loadItemIdNameList() {
        // This loads the list shown through showReturnReasons. The model method name and the KDoc
        // point to item names, but the view callback decides how it is used.
        model.fetchReturnTaskItemIdNames().compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ResponseListBase<ItemIdNameInfo>>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ResponseListBase<ItemIdNameInfo>>?) {
                        data?.data?.let {
                            view.showReturnReasons(it)
                        }
                    }
                })
    }

    /**
     * 加载item编号列表
     */
    fun loadItemNameList() {
        // The result here goes to showItemIdNames. The method name and KDoc do not match the model
        // call, so go by the callbacks when changing either list.
        model.fetchReturnReasonList().compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ResponseListBase<ItemIdNameInfo>>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ResponseListBase<ItemIdNameInfo>>?) {
                        data?.data?.let {
                            view.showItemIdNames(it)
                        }
                    }
                })
    }

    /**
     * 返货接货请求
     */
    fun initReturnTask(param: JsonObject) {
        // This calls updateReturnTask, and its result goes to showReturnTaskSubmitResult. The
        // param JSON is passed through unchanged.
        model.updateReturnTask(param).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        data?.data?.let {
                            view.showReturnTaskSubmitResult(it)
                        }
                    }
                })
    }

    /**
     * 返货接货草稿箱
     */
    fun saveReturnTask(param: JsonObject) {
        // This calls submitReturnTaskDraft, and its result goes to showReturnTaskInit, not a
        // draft-result callback.
        model.submitReturnTaskDraft(param).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        data?.data?.let {
                            view.showReturnTaskInit(it)
                        }
                    }
                })
    }

    /**
     * 返货接货暂存
     */
    fun submitReturnTaskData(param: JsonObject) {
        // This calls submitReturnTask, and its result goes to showReturnTaskDraftResult. Each
        // request must stay paired with the callback the view expects.
        model.submitReturnTask(param).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        data?.data?.let {
                            view.showReturnTaskDraftResult(it)
                        }
                    }
                })
    }

    /**
     * 返货接货取消
     */
    fun queryReturnTask(param: JsonObject) {
        // Despite the method name, this calls cancelReturnTask and reports through
        // showReturnTaskCancelResult.
        model.cancelReturnTask(param).compose(Transformer.switchSchedulers())
                .compose(view.bindLifecycle()).subscribe(object : ProgressObserver<ReturnTaskInitBean>(this) {
                    override fun onFailure(e: ApiException?) {
                    }

                    override fun onSuccess(data: BaseData<ReturnTaskInitBean>?) {
                        data?.data?.let {
                            view.showReturnTaskCancelResult(it)
                        }
                    }
                })
    }

}
