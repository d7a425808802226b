/*
 * scanTagCode checks a tag on its own and answers with an untyped payload, and the view has
 * onTagAccepted for that step. loadLabelInfo and submitLabel both take the tag with an item
 * barcode, and the submit also takes an SN code. Both return LabelResultBean for the view's detail
 * and result displays. Failures come through three separate argument-less callbacks.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.LabelResultBean
import io.reactivex.Observable

/**
 * 标签拣货：标签、商品条码、SN
 */
interface ChooseFromLabelContract {
    interface Model : IModel {
        fun scanTagCode(tagCode: String): Observable<BaseData<Any>>

        fun loadLabelInfo(tagCode: String, barCode: String): Observable<BaseData<LabelResultBean>>

        fun submitLabel(tagCode: String, barCode: String, snCode: String): Observable<BaseData<LabelResultBean>>
    }

    interface View : IView {
        fun onBarCodeBindFailed()

        fun onSubmitFailed()

        fun onTagAccepted()

        fun showLabelResult(info: LabelResultBean)

        fun showLabelDetail(info: LabelResultBean)

        fun showSubmitError()
    }
}
