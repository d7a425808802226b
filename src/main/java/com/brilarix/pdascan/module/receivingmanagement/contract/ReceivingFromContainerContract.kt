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
 * code, item lists and electric submission.
 */
interface ReceivingFromContainerContract {
    interface Model : IModel {
        fun fetchContainerInfo(
            keyword: String,
            source: String,
            barcode: String
        ): Observable<BaseData<ContainerBean>>

        /**
         * objectNo is an Int here, while the detail call in ElectricReceivingDetailsContract takes
         * objectNo as a String.
         */
        fun fetchStandardDetailsByCode(
            containerNo: String,
            objectNo: Int,
            standardCode: String
        ): Observable<BaseData<StandardDetails>>

        /**
         * standardCode is an Int here, while fetchStandardDetailsByCode takes it as a String.
         */
        fun fetchElectricStandardDetailsByCode(
            scanResult: String,
            containerNo: String,
            standardCode: Int,
            standardType: String
        ): Observable<BaseData<StandardDetailsElectric>>

        fun fetchContainerItemIdNameList(
            containerNo: String
        ): Observable<BaseData<ResponseListBase<ItemIdNameInfo>>>

        /**
         * Identifies the item by barcodeId (Int) rather than a barcode String, and sends no
         * areaNo.
         */
        fun submitElectricStandardDetails(
            detailsType: Int,
            materialCategoryId: Int,
            operationType: Int,
            scheduleNo: String,
            scheduleDetailNo: String,
            quantity: Int,
            warehouseId: Int,
            barcodeId: Int,
            longitude: String,
            latitude: String,
            containerNo: String
        ): Observable<BaseData<StandardDetailsElectric>>
    }

    interface View : IView {
        fun showContainerInfo(result: ContainerBean)

        fun showStandardDetails(result: StandardDetails)
        fun showElectricStandardDetails(result: StandardDetailsElectric)
        /**
         * The View receives containerNo alongside the result, because StandardDetailsElectric
         * alone is not assumed to carry it.
         */
        fun showElectricStandardDetailsWithCode(result: StandardDetailsElectric, containerNo: String)
        fun showItemIdNameList(result: ResponseListBase<ItemIdNameInfo>)
    }
}
