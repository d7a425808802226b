/*
 * MVP contract for the inventory list: the model fetches one page of a DpcInventoryList for an
 * inventory code by start and limit, and the view receives that page.
 */
package com.brilarix.pdascan.dpc.inventory.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryList

import io.reactivex.Observable

class InventoryListContract {
    interface Model : IModel {
        fun requestInventoryList(
            inventoryCode: String?, start: Int, limit: Int
        ): Observable<BaseData<DpcInventoryList>>
    }

    interface View : IView {
        fun showInventoryList(inventoryList: DpcInventoryList)
    }
}
