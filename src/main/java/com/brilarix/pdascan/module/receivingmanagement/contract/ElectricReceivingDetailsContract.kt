/*
 * Declares the calls for electric receiving details. The Model has three requests, each an RxJava
 * Observable of a BaseData wrapper: a detail submit that yields StandardDetailsElectric, a paged
 * id-name item list, and a standard detail lookup. The View has one display callback per result
 * type, and each takes a nullable result. It also has separate callbacks for an ApiException and
 * for having no data.
 */
package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric
import io.reactivex.Observable

interface ElectricReceivingDetailsContract {
    interface Model : IModel {
        /**
         * Every argument is non-null. Coordinates are passed as Strings, and counts and ids as
         * Ints.
         */
        fun submitReceivingDetails(
            detailsType: Int,
            materialCategoryId: Int,
            operationType: Int,
            scheduleNo: String,
            scheduleDetailNo: String,
            quantity: Int,
            warehouseId: Int,
            issueTaskDetailId: Int,
            longitude: String,
            latitude: String,
            containerNo: String,
            areaNo: String,
            barcode: String
        ): Observable<BaseData<StandardDetailsElectric>>

        /**
         * All three arguments are nullable, unlike those of the submit call.
         */
        fun fetchItemIdNameList(
            itemType: Int?,
            identities: String?,
            currentPage: Int?
        ): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>>

        fun fetchStandardDetails(
            backgroundFlag: Int,
            containerNo: String,
            objectNo: String?,
            quantity: Int,
            type: String?
        ): Observable<BaseData<StandardDetails>>
    }

    interface View : IView {
        fun showStandardDetails(result: StandardDetails?)
        fun showElectricStandardDetails(result: StandardDetailsElectric?)
        fun showItemIdNameList(result: ResponseListBase<ItemIdNameInfo>?)
        fun showApiError(e: ApiException?)
        fun showNoData()

    }
}
