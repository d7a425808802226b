package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ConfirmCrossData
import io.reactivex.Observable

/**
 * Contract for confirming cross details. Every argument, including the ids and the quantity, is
 * sent as a String.
 */
interface ReceivingFromCrossDetailsConfirmContract {
    interface Model : IModel {
        fun confirmCrossData(
            asnDetailId: String?,
            asnId: String?,
            itemStateId: String?,
            receiveNum: String?,
            lotType: String?,
            lotMessage: String?
        ): Observable<BaseData<ConfirmCrossData>>
    }

    interface View : IView {
        fun showConfirmCrossData(bean: ConfirmCrossData)
    }
}
