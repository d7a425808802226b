/*
 * The model resolves a pack code to BolInfoBean, looks up an item by barcode within a pack id, and
 * submits a picking quantity as a string against an item code and pack detail id. Those ids are
 * nullable, so the calls accept them before they are known. The view has a display for each step's
 * answer, separate failure callbacks for the barcode lookup and the submit, and a general
 * showError with no argument.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.SubmitResult
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean
import io.reactivex.Observable

/**
 * 明细拣货：包裹编码、商品条码、数量提交
 */
interface ChooseFromDetailContract {
    interface Model : IModel {
        fun loadBolInfo(packCode: String): Observable<BaseData<BolInfoBean>>

        fun loadBarCodeInfo(packId: String?, itemCode: String): Observable<BaseData<BarCodeInfoBean>>

        fun submitDetail(itemCode: String?, packDetailId: String?, pickingQuantity: String): Observable<BaseData<SubmitResult>>
    }

    interface View : IView {
        fun showError()

        fun showBolInfo(info: BolInfoBean)

        fun showBarCodeInfo(info: BarCodeInfoBean)

        fun showSubmitResult(info: SubmitResult)

        fun onBarCodeQueryFailed()

        fun onSubmitFailed()
    }
}
