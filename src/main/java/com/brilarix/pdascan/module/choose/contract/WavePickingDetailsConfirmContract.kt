package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import io.reactivex.Observable

/**
 * 波次拣货 - 订单操作详情（取货确认）
 * @desc 波次拣货 - 订单操作详情（取货确认）页面契约类
 */
interface WavePickingDetailsConfirmContract {
    /**
     * Both loads take the same PickSendInfo, so one bean can drive the send-info lookup and the
     * order-detail lookup.
     */
    interface Model : IModel {
        fun loadPickSendInfo(bean: PickSendInfo): Observable<BaseData<PickSendInfo>>

        /**
         * 加载订单数据
         */
        fun loadOpDetail(bean: PickSendInfo): Observable<BaseData<OPDetailEntity>>
    }

    interface View : IView {
        fun showPickSendInfo(pickSendInfo: PickSendInfo)

        /**
         * Takes no argument, so on this path the view receives no OPDetailEntity.
         */
        fun onNoDetailsFound()

        /**
         * 加载订单详情数据
         */
        fun showOpDetail(opDetail: OPDetailEntity)
    }
}
