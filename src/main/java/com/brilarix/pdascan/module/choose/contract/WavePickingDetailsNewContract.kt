package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import io.reactivex.Observable

/**
 * 订单拣货详情
 * @desc 订单拣货详情页面契约类
 */
interface WavePickingDetailsNewContract {
    interface Model : IModel {
        /**
         * 加载拣货详情
         */
        fun queryWavePickingItem(bean: PickSendInfo): Observable<BaseData<WavePickingListItemEntity>>

        /**
         * Unlike queryWavePickingItem, this takes only the wave document id and a status, not a
         * whole PickSendInfo.
         */
        fun queryWavePickingItemByCode(wavedocId: String, status: Int): Observable<BaseData<WavePickingListItemEntity>>
    }

    /**
     * Both callbacks take the same entity type, so one item shape serves the first load and the
     * update after confirming.
     */
    interface View : IView {
        /**
         * 加载拣货详情后的操作
         */
        fun showWavePickingDetail(bean: WavePickingListItemEntity)

        /**
         * 确认拣货结果回调
         */
        fun showWavePickingDetailUpdate(bean: WavePickingListItemEntity)
    }
}
