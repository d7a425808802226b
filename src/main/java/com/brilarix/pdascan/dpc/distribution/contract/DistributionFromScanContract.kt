/*
 * Declares the contract for scanning a package from the distribution list. The model looks up and
 * submits a recommended inventory location for a package number. The view shows the recommendation
 * and reacts to a successful submit.
 */
package com.brilarix.pdascan.dpc.distribution.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.dpc.distribution.model.bean.RecommendLocationBean
import io.reactivex.Observable

/**
 * 类描述: 从配送列表扫描 --契约类 Model View
 */

interface DistributionFromScanContract {
    interface Model : IModel {
        fun queryRecommendLocation(packageNo: String): Observable<BaseData<RecommendLocationBean>>
        fun commitRecommendLocation(packageNo: String, inventoryLocation: String): Observable<BaseData<Any>>
    }

    interface View : IView {
        fun showRecommendLocation(recommendLocation: RecommendLocationBean)
        fun onCommitSuccess()
    }
}
