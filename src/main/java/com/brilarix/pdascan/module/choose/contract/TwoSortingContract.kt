/*
 * Declares the second-sorting contract. The Model first fetches a TwoSorting header by order
 * number, then fetches TwoSortingDetails for one barcode. The View has a show method for each
 * result, plus showError.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.TwoSorting
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails
import io.reactivex.Observable

/**
 * 二次分拣：拣货单号、商品条码
 */
interface TwoSortingContract {
    interface Model : IModel {
        fun loadTwoSorting(orderNum: String): Observable<BaseData<TwoSorting>>

        /**
         * Needs both the code and the ID of the move and of the wave document, together with the
         * scanned item barcode.
         */
        fun loadTwoSortingDetails(moveCode: String, moveID: String, waveDocCode: String, waveDocId: String, itemBarcode: String): Observable<BaseData<TwoSortingDetails>>
    }

    interface View : IView {
        fun showTwoSorting(data: TwoSorting)

        fun showTwoSortingDetails(data: TwoSortingDetails)

        fun showError()
    }
}
