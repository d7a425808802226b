/*
 * Declares a supplier search by name. The Model returns an RxJava Observable of a BaseData-wrapped
 * CrossDetailsSearchSupplierBean, and the View takes the bean itself, without the BaseData
 * wrapper.
 */
package com.brilarix.pdascan.module.receivingmanagement.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsSearchSupplierBean
import io.reactivex.Observable

interface CrossDetailsSearchSupplierContract {
    interface Model : IModel {
        fun searchSupplier(supplierName: String?): Observable<BaseData<CrossDetailsSearchSupplierBean>>
    }

    interface View : IView {
        fun showSupplierResult(result: CrossDetailsSearchSupplierBean)
    }
}
