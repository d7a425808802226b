/*
 * Declares the contract for the distribution list screen. The model fetches a page of package
 * codes filtered by ship time and customer route, and fetches details for a body the caller
 * builds. The view receives the list, and it receives the details together with their package
 * number.
 */
package com.brilarix.pdascan.dpc.distribution.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageDetailsInfo
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageInfoListBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 类描述: 配送列表 --契约类 Model View
 */

interface DistributionFromScanListContract {
    interface Model : IModel {
        fun queryPackageList(
            shipTime: String?,
            customerRoute: String?,
            start: Int,
            limit: Int
        ): Observable<BaseData<PackageInfoListBean>>   // 获取配送编码列表

        /**
         * Takes a ready-made JSON body, so the caller decides which fields to send.
         */
        fun queryPackageDetailList(jsonObject: JsonObject): Observable<BaseData<TaskList<PackageDetailsInfo>>>  // 获取配送明细
    }

    interface View : IView {
        fun showPackageList(packageInfoList: PackageInfoListBean)   // 显示配送编码列表
        fun showPackageDetails(packageNo: String, details: List<PackageDetailsInfo>)  // 显示配送明细
    }
}
