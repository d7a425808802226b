/*
 * Drives the pick-from-container screen. Each public method asks ChooseFromContainerModel for an
 * Rx request, composes Transformer.switchSchedulers() and the view's bindLifecycle(), and
 * subscribes a ProgressObserver that passes the reply's data to one view callback.
 * fetchContainerList feeds showContainerResult, pickItemFromContainer feeds showContainerDetail,
 * confirmContainerPick feeds showPickSuccess, and completeContainerPick calls
 * onContainerSubmitted. The three later methods take a ContainerPickBean, the type the first two
 * return, so the view can hand back a bean it was shown. The presenter keeps no state of its own
 * between calls.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.ChooseFromContainerContract
import com.brilarix.pdascan.module.choose.model.ChooseFromContainerModel
import com.brilarix.pdascan.module.choose.model.bean.ContainerPickBean

/**
 * 挑拣-从容器
 */
class ChooseFromContainerPresenter: BasePresenter<ChooseFromContainerContract.Model,ChooseFromContainerContract.View>() ,
    IPresenter<ChooseFromContainerContract.View>{
    override fun createModel(): ChooseFromContainerContract.Model {
        return ChooseFromContainerModel()
    }

    /**
     * 获取容器列表
     */
    fun fetchContainerList() {
        // model and view are read with !!, so calling this while either is null throws
        // NullPointerException before any request starts.
        model!!.loadContainerList().compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<ContainerPickBean>(this){
                override fun onSuccess(data: BaseData<ContainerPickBean>?) {
                    // showContainerResult is reached only when both the reply and its data are
                    // non-null, so a reply whose data is null calls no view method.
                    data?.data?.let {
                        view!!.showContainerResult(it)
                    }
                }

                override fun onFailure(e: ApiException?) {

                }
            })
    }

    /**
     * 从容器扫描商品信息
     */
    fun pickItemFromContainer(bean: ContainerPickBean?,itemBarCode: String) {
        // A null bean is passed on to scanItemBarcode unchanged, together with the scanned
        // barcode.
        model!!.scanItemBarcode(bean,itemBarCode).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<ContainerPickBean>(this){
                override fun onSuccess(data: BaseData<ContainerPickBean>?) {
                    data?.data?.let {
                        view!!.showContainerDetail(it)
                    }
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * 从容器核对容器
     */
    fun confirmContainerPick(bean: ContainerPickBean?) {
        // This is the only observer in the file built with three extra true arguments, and
        // ProgressObserver decides what they change.
        model!!.scanPackCode(bean).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<ContainerPickBean>(this, true, true, true){
                override fun onSuccess(data: BaseData<ContainerPickBean>?) {
                    data?.data?.let {
                        view!!.showPickSuccess(it)
                    }
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * 从容器提交
     */
    fun completeContainerPick(bean: ContainerPickBean?) {
        model!!.submitContainer(bean).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this){
                override fun onSuccess(data: BaseData<Any>?) {
                    // onContainerSubmitted runs only when the submit response carries non-null
                    // data, so a success with an empty body leaves the screen unchanged.
                    data?.data?.let {
                        view!!.onContainerSubmitted()
                    }
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

}
