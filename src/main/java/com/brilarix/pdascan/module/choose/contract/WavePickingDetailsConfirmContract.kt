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
     * Both calls take the same PickSendInfo: the pick-send list and the pick confirmation.
     */
    interface Model : IModel {
        fun getPickSendList(params: PickSendInfo): Observable<BaseData<PickSendInfo>>

        /**
         * 确认拣货，返回下一条明细
         */
        fun confirmPickingDetails(params: PickSendInfo): Observable<BaseData<OPDetailEntity>>
    }

    interface View : IView {
        fun showPickSendInfo(info: PickSendInfo?)

        /**
         * 确认失败时关闭页面
         */
        fun onClose()

        /**
         * 确认成功，把下一条明细交回上一页
         */
        fun onSubmitSuccess(details: OPDetailEntity?)
    }
}
