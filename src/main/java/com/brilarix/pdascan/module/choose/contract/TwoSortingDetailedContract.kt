/*
 * Declares the contract for confirming a second sort. The Model submits one item's barcode and
 * name, the move and wave-document code and ID pairs, and the ShowListBean rows taken from
 * TwoSortingDetails. onSubmitSuccess is the View's only callback.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 二次分拣确认
 */
interface TwoSortingDetailedContract {
    interface Model : IModel {
        fun submitTwoSorting(itemBarcode: String, itemName: String, moveCode: String, moveID: String,
                             waveDocCode: String, waveDocId: String, data: List<TwoSortingDetails.ShowListBean>): Observable<BaseData<JsonObject>>
    }

    interface View : IView {
        fun onSubmitSuccess()
    }
}
