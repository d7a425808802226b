package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NotFinishRecordInfo
import io.reactivex.Observable

/**
 * Contract for receiving without a task: list unfinished records, scan item barcodes or SN codes,
 * then commit the plan scan.
 */
interface ReceivingFromNoTaskContract {
    interface Model : IModel {
        /**
         * Takes no arguments.
         */
        fun fetchNotFinishRecords(): Observable<BaseData<NotFinishRecordInfo>>

        /**
         * The response body is typed Any, so callers can rely only on the success or failure of
         * the wrapper, not on its data.
         */
        fun commitNoTask(planScanId: String): Observable<BaseData<Any>>

        fun scanNoTaskSn(
            barcodeId: String,
            containerNo: String,
            areaNo: String,
            longitude: String,
            latitude: String,
            quantity: String
        ): Observable<BaseData<NoTaskScanReturnBean>>

        /**
         * The barcode scan and the SN scan both return NoTaskScanReturnBean.
         */
        fun scanNoTaskBarcode(
            scheduleId: String,
            scheduleNo: String,
            warehouseCode: String,
            longitude: String,
            latitude: String
        ): Observable<BaseData<NoTaskScanReturnBean>>
    }

    interface View : IView {
        fun showNotFinishRecords(info: NotFinishRecordInfo)
        fun onNoTaskCommitted()
        fun showNoTaskScanResult(result: NoTaskScanReturnBean)
        fun showNoTaskReceiveResult(result: NoTaskScanReturnBean)
        fun resetViews()
    }
}
