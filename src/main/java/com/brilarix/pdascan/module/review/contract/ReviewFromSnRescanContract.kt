/*
 * Defines the MVP pair for SN rescans. The Model queries an SN against a code, and submits it with
 * an ischecked string. Both calls answer with an SnRescanBean for showRescanResult, while
 * showSnInput asks the View to show its SN entry field.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.SnRescanBean
import io.reactivex.Observable

interface ReviewFromSnRescanContract {

    interface View : IView {

        // 展示重扫结果
        fun showRescanResult(result: SnRescanBean)

        // 显示SN输入框
        fun showSnInput()
    }

    interface Model : IModel {

        // 重扫查询
        fun queryRescanSn(sn: String, code: String): Observable<BaseData<SnRescanBean>>

        // 重扫提交
        fun submitRescanSn(sn: String, code: String, ischecked: String): Observable<BaseData<SnRescanBean>>

    }
}
