package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity
import io.reactivex.Observable

/**
 * 订单拣货详情
 * @desc 订单拣货详情页面契约类
 */
interface WavePickingDetailsContract {
    interface Model : IModel {
        /**
         * 加载拣货详情
         */
        fun queryOpDetail(wavedocId: String, movedocId: String, packId: String, itemCode: String, barCode: String, status: Int): Observable<BaseData<OPDetailEntity>>

        /**
         * Narrower lookup than queryOpDetail: it takes only the wave document, the barcode and the
         * status, with no move document, pack or item code.
         */
        fun queryOpDetailByCode(wavedocId: String, barCode: String, status: Int): Observable<BaseData<OPDetailEntity>>

        /**
         * 确认拣货
         */
        fun submitPickConfirm(lineNo: String, uniqueCode: String, qty: String): Observable<BaseData<Any>>
    }

    /**
     * Errors reach the view as plain text through showErrorMessage, not as an exception.
     */
    interface View : IView {
        /**
         * 加载拣货详情后的操作
         */
        fun showOpDetailResult(opDetail: OPDetailEntity)

        /**
         * 加载拣货详情异常
         */
        fun showErrorMessage(message: String)

        /**
         * 确认拣货结果回调
         */
        fun showOpDetailUpdate(opDetail: OPDetailEntity)
    }
}
