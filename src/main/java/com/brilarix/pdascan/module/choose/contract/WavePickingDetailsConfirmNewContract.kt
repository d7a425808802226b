package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import io.reactivex.Observable

/**
 * 波次拣货 - 订单操作详情（取货确认）
 * @desc 波次拣货 - 订单操作详情（取货确认）页面契约类
 */
interface WavePickingDetailsConfirmNewContract {
    /**
     * Counterpart of WavePickingDetailsConfirmContract. The order detail comes back as a
     * WavePickingListItemEntity instead of an OPDetailEntity.
     */
    interface Model : IModel {
        fun loadPickSendInfoNew(bean: PickSendInfo): Observable<BaseData<PickSendInfo>>

        /**
         * 加载订单数据
         */
        fun loadWavePickingItem(bean: PickSendInfo): Observable<BaseData<WavePickingListItemEntity>>
    }

    interface View : IView {
        fun showPickSendInfoNew(pickSendInfo: PickSendInfo)

        /**
         * Takes no argument, so on this path the view receives no list item.
         */
        fun onNoItemFound()

        /**
         * 加载订单详情数据
         */
        fun showWavePickingItem(item: WavePickingListItemEntity)
    }
}
