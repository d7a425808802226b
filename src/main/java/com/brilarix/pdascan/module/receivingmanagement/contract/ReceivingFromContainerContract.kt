/*
 * Pairs a Model of five RxJava requests, each returning a BaseData wrapper, with View callbacks
 * that take nullable results. The SN submit and the detail submit both yield
 * StandardDetailsElectric. The View has a plain callback for that type and another one that also
 * carries the SN. The container lookup and the item list take companyId as a String. The detail
 * calls take an Int asnId or asnDetailId.
 */
package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ContainerBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric
import io.reactivex.Observable

/**
 * Contract for receiving from a container. It covers container lookup, standard detail lookup by
 * code or SN, item status lists and submission.
 */
interface ReceivingFromContainerContract {
    interface Model : IModel {
        fun fetchContainerInfo(
            instoreId: String,
            containerCode: String,
            companyId: String
        ): Observable<BaseData<ContainerBean>>

        fun fetchStandardDetailsByCode(
            containerCode: String,
            asnId: Int,
            itemBarCode: String
        ): Observable<BaseData<StandardDetails>>

        /**
         * The SN is sent with asnDetailId and the barcode, and the result type matches
         * submitReceivingDetails.
         */
        fun submitSnCode(
            containerCode: String,
            snCode: String,
            asnDetailId: Int,
            barCode: String
        ): Observable<BaseData<StandardDetailsElectric>>

        fun fetchContainerItemIdNameList(
            companyId: String
        ): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>>

        /**
         * receivedQuantity and productDate are Strings, while every id, including apiCode, is an
         * Int.
         */
        fun submitReceivingDetails(
            detailId: Int,
            itemStatusId: Int,
            packageUnitId: Int,
            productDate: String,
            receivedQuantity: String,
            supplierId: Int,
            itemOrContainerId: Int,
            apiCode: Int,
            pickCode: String,
            snCode: String,
            lot: String
        ): Observable<BaseData<StandardDetailsElectric>>
    }

    interface View : IView {
        fun showContainerInfo(result: ContainerBean?)

        fun showStandardDetails(result: StandardDetails?)
        fun showElectricStandardDetails(result: StandardDetailsElectric?)
        /**
         * The View receives the scanned SN alongside the result.
         */
        fun showElectricStandardDetailsWithCode(result: StandardDetailsElectric?, sn: String)
        /**
         * Takes the result type of fetchContainerItemIdNameList, the only list request in this
         * Model.
         */
        fun showItemIdNameList(result: ResponseListBase<ItemIdNameInfo>?)
    }
}
