/*
 * Defines the contract for the paged return-pack details list: the Model asks for one page of rows
 * for a route, wrapped in TaskList.
 */
package com.brilarix.pdascan.module.return_pack.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsListItem
import com.brilarix.pdascan.module.review.model.bean.TaskList

import io.reactivex.Observable

interface ReturnPackageDetailsContract {
    interface View : IView {
        /**
         * Takes a plain List, so the TaskList page returned by the Model has to be unwrapped
         * before this is called.
         */
        fun showDetailsList(list: List<ReturnPackageDetailsListItem>)
    }

    interface Model : IModel {
        //获取包返回中明细列表
        fun queryPackDetailList(
            route: String?,
            start: Int,
            limit: Int
        ): Observable<BaseData<TaskList<ReturnPackageDetailsListItem>>>
    }
}
