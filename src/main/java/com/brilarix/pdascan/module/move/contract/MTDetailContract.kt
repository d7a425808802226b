/*
 * Declares the move-task detail screen's contract: the view receives the loaded detail bean and
 * the commit outcome, while the model supplies both requests as Observables of BaseData.
 */
package com.brilarix.pdascan.module.move.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.move.model.bean.MoveTaskDetailsBean
import com.google.gson.JsonObject

import io.reactivex.Observable

interface MTDetailContract {
    interface View : IView {
        fun showMoveDetails(bean: MoveTaskDetailsBean?)
        fun onCommitSuccess()
        fun onCommitFailure()
    }

    interface Model : IModel {
        /**
         * start and limit page the result, and keywords may be null.
         */
        fun loadMoveDetails(start: Int, limit: Int, keywords: String?): Observable<BaseData<MoveTaskDetailsBean>>
        fun commitMoveDetail(ob: JsonObject): Observable<BaseData<Any>>
    }
}
