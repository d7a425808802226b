package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NotFinishRecordInfo
import io.reactivex.Observable

/**
 * Contract for receiving without a task: list unfinished records, check a barcode, submit scans,
 * then submit the receiving.
 */
interface ReceivingFromNoTaskContract {
    interface Model : IModel {
        /**
         * Takes no arguments. When there are no records, the View is told through showEmptyRecords
         * rather than given an empty info object.
         */
        fun fetchNotFinishRecords(): Observable<BaseData<NotFinishRecordInfo>>

        /**
         * The response body is typed Any, so callers can rely only on the success or failure of
         * the wrapper, not on its data.
         */
        fun checkNoTaskBarcode(barcodeId: String): Observable<BaseData<Any>>

        fun submitNoTaskScan(
            barcodeId: String,
            containerNo: String,
            areaNo: String,
            longitude: String,
            latitude: String,
            quantity: String
        ): Observable<BaseData<NoTaskScanReturnBean>>

        /**
         * The scan submission and the receiving submission both return NoTaskScanReturnBean.
         */
        fun submitNoTaskReceiving(
            scheduleId: String,
            scheduleNo: String,
            warehouseCode: String,
            longitude: String,
            latitude: String
        ): Observable<BaseData<NoTaskScanReturnBean>>
    }

    interface View : IView {
        fun showNotFinishRecords(info: NotFinishRecordInfo)
        fun showEmptyRecords()
        fun showNoTaskScanResult(result: NoTaskScanReturnBean)
        fun showNoTaskReceiveResult(result: NoTaskScanReturnBean)
        fun resetViews()
    }
}
