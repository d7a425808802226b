/*
 * Defines the MVP pair for submitting a tracking number with a BOL code: the Model sends both to
 * the server, and the View is told when the submission succeeds.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import io.reactivex.Observable

interface ReviewFromShipTrackingNoContract {

    interface View : IView {

        // 提交成功回调
        fun showSubmitSuccess()
    }

    interface Model : IModel {

        // 提交（请求服务端）
        fun submitTrackingNo(trackingNo: String, bolCode: String): Observable<BaseData<Any>>
    }
}
