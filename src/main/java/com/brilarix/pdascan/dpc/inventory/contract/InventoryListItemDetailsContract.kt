/*
 * MVP contract for an item's details: the model fetches one page of a DpcInventoryListItem by
 * start and limit, and InventoryListItemDetailsActivity receives it through showItemDetails.
 */
package com.brilarix.pdascan.dpc.inventory.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryListItem

import io.reactivex.Observable

class InventoryListItemDetailsContract {

    interface Model : IModel {
        fun requestItemDetails(
            inventoryCode: String?, start: Int, limit: Int
        ): Observable<BaseData<DpcInventoryListItem>>
    }

    interface View : IView {
        fun showItemDetails(info: DpcInventoryListItem)
    }
}
