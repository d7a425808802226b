/*
 * Defines the MVP contract for the return-pack scanning screen. The Model turns a scanned pack
 * code, a scanned goods barcode or collected detail data into network observables. Each of the
 * three calls yields the same BaseData<ReturnPackageDetailsBean> shape, and the View has one
 * callback for each kind of request.
 */
package com.brilarix.pdascan.module.return_pack.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsBean
import com.google.gson.JsonObject

import io.reactivex.Observable

interface ReturnPackageContract {

    /**
     * Each callback takes the unwrapped bean, so whoever calls it must first take the payload out
     * of BaseData.
     */
    interface View : IView {
        fun onCommitResult(bean: ReturnPackageDetailsBean)
        fun onBarCodeResult(bean: ReturnPackageDetailsBean)
        fun onPackCodeResult(bean: ReturnPackageDetailsBean)
    }

    interface Model : IModel {
        //扫描packcode  获取数据
        fun scanPackCode(packCode: String): Observable<BaseData<ReturnPackageDetailsBean>>

        // 提交采集数据
        fun commitPackDetail(jsonObject: JsonObject): Observable<BaseData<ReturnPackageDetailsBean>>

        // 扫描货物条码  请求数据
        fun scanBarCode(jsonObject: JsonObject): Observable<BaseData<ReturnPackageDetailsBean>>
    }
}
