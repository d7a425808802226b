/*
 * Declares the inventory lookup's MVP pair: a model that fetches company items as an observable
 * response, and a view that displays the result.
 */
package com.brilarix.pdascan.module.inventory.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.inventory.model.bean.CompanyItems

import io.reactivex.Observable

interface CompanyItemsContract {
    interface View : IView {
        fun showCompanyItems(companyItems: CompanyItems)
    }

    interface Model : IModel {
        fun queryCompanyItems(type: Int, code: String?, start: Int, limit: Int): Observable<BaseData<CompanyItems>>
    }
}
