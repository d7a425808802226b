/*
 * Defines the contract between the wave-picking detail page and its data layer. The model loads
 * one pick detail by order and position, checks a scanned goods barcode against a move document on
 * the server, and posts a confirmed pick quantity. The view shows a detail, handles the
 * confirmation result, and moves to quantity entry once a barcode has been checked.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity
import io.reactivex.Observable

/**
 * 波次拣货详情
 * @desc 波次拣货详情页面契约类
 */
interface WavePickingDetailsContract {
    /**
     * Each call returns an Observable of BaseData. postPickingDetails and getPickingDetailsByOrder
     * both take a nextNumber and answer with an OPDetailEntity.
     */
    interface Model : IModel {
        /**
         * 服务端核对扫描的货品条码（家电版）
         */
        fun requestGoodsCode(barcode: String, itemBarCode: String, moveDocId: String): Observable<BaseData<Any>>

        /**
         * 确认拣货，返回下一条明细
         */
        fun postPickingDetails(moveDocId: String, workDocId: String, itemCode: String, locationCode: String, moveQty: String, nextNumber: Int): Observable<BaseData<OPDetailEntity>>

        /**
         * 加载拣货详情
         */
        fun getPickingDetailsByOrder(id: String, orderNum: String, nextNumber: Int): Observable<BaseData<OPDetailEntity>>
    }

    interface View : IView {
        /**
         * 显示拣货明细
         */
        fun showDetail(data: OPDetailEntity)

        /**
         * 确认拣货结果：最后一条时结束，否则加载下一条
         */
        fun showNextDetail(data: OPDetailEntity)

        /**
         * 货品条码已核对，进入数量输入
         */
        fun onBarcodeScanned(barcode: String)
    }
}
