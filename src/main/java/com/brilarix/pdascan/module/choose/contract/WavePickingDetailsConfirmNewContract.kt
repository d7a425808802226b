package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import io.reactivex.Observable

/**
 * 波次拣货新 - 订单操作详情（取货确认）
 * @desc 波次拣货新 - 订单操作详情（取货确认）页面契约类
 */
interface WavePickingDetailsConfirmNewContract {
    /**
     * Counterpart of WavePickingDetailsConfirmContract. The next task comes back as a
     * WavePickingListItemEntity instead of an OPDetailEntity.
     */
    interface Model : IModel {
        fun getPickSendListNew(params: PickSendInfo): Observable<BaseData<PickSendInfo>>

        /**
         * 确认拣货，返回下一条任务
         */
        fun confirmPickingDetailsNew(params: PickSendInfo): Observable<BaseData<WavePickingListItemEntity>>
    }

    interface View : IView {
        fun showPickSendInfo(result: PickSendInfo)

        /**
         * 确认失败时关闭页面
         */
        fun finishPage()

        /**
         * 确认成功，把下一条任务交回上一页
         */
        fun returnResult(result: WavePickingListItemEntity)
    }
}
