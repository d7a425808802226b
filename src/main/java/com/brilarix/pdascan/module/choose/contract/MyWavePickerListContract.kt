/*
 * Pages arrive as the same OrderPickingEntity that the pick order list uses, and a claim is
 * cancelled by a movedoc id sent as a string. The view removes a row by list position, which
 * cancelClaim itself does not carry, so the caller has to keep it.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity
import io.reactivex.Observable

/**
 * 我的波次拣货任务：分页列表、取消认领
 */
interface MyWavePickerListContract {
    interface Model : IModel {
        fun loadWavePickingList(pageIndex: Int, pageSize: Int): Observable<BaseData<OrderPickingEntity>>

        fun cancelClaim(movedocId: String): Observable<BaseData<Any>>
    }

    interface View : IView {
        fun showWavePickingList(data: List<OrderPickingEntity.OPListEntity>)

        fun removeItem(position: Int)
    }
}
