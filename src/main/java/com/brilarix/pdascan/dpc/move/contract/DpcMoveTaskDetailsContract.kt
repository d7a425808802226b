/*
 * Defines the calls between the package move screen and its data source: the view receives query
 * results, submit success and query failure, while the model returns observables for the package
 * query and the move submit.
 */
package com.brilarix.pdascan.dpc.move.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.dpc.move.model.bean.DpcMoveTaskQueryPackageBean

import io.reactivex.Observable

interface DpcMoveTaskDetailsContract {
    interface View : IView {
        fun showPackageDetails(data: DpcMoveTaskQueryPackageBean)
        fun onSubmitSuccess()
        fun onPackageQueryFailed()
    }

    interface Model : IModel {
        fun queryPackage(packageNo: String?): Observable<BaseData<DpcMoveTaskQueryPackageBean>>
        fun submitMove(packageNo: String?, waybillCode: String?, warehouseLocation: String?): Observable<BaseData<Any>>
    }
}
