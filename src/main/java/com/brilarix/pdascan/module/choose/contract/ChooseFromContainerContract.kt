/*
 * Each model call returns an RxJava Observable of BaseData. The three lookups take a nullable
 * ContainerPickBean and answer with one, so the bean returned by one step can be passed to the
 * next. The item barcode scan also takes the scanned barcode, and the submit returns an untyped
 * payload. The view gets a bean for its detail, pick and result displays, and a bare callback once
 * the container is submitted.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.ContainerPickBean
import io.reactivex.Observable

/**
 * 容器拣货：当前容器、扫描包裹号、扫描货品条码、带库区提交
 */
interface ChooseFromContainerContract {
    interface Model : IModel {
        fun loadContainerList(): Observable<BaseData<ContainerPickBean>>

        fun scanPackCode(bean: ContainerPickBean?): Observable<BaseData<ContainerPickBean>>

        fun scanItemBarcode(bean: ContainerPickBean?, itemBarCode: String): Observable<BaseData<ContainerPickBean>>

        fun submitContainer(bean: ContainerPickBean?): Observable<BaseData<Any>>
    }

    interface View : IView {
        fun showPickSuccess(info: ContainerPickBean)

        fun onContainerSubmitted()

        fun showContainerDetail(info: ContainerPickBean)

        fun showContainerResult(bean: ContainerPickBean)
    }
}
