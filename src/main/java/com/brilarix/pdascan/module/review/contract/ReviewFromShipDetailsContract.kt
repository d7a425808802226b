/*
 * MVP contract for ship review details. The Model queries a task by query type and value with an
 * optional isTriple flag and submits the review. The View shows the details, the review result or
 * an empty state.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoDetails
import io.reactivex.Observable

interface ReviewFromShipDetailsContract {
    interface Model : IModel {
        fun getShipTaskDetails(queryType: String, queryValue: String, isTriple: Boolean?): Observable<BaseData<TaskListInfoDetails>>
        /**
         * matelNo, waybillNoList, mainWaybillNo, scanStatus and isvsOrganNo are required strings.
         * Every later parameter may be null.
         */
        fun submitShipReview(matelNo: String, waybillNoList: String, mainWaybillNo: String, scanStatus: String, isvsOrganNo: String, loadType: String?, reviewOrgCode: String?, isTriple: Boolean?,remark: String?,rescanScanPoint: String?,logisticsCode: String?): Observable<BaseData<ReviewTaskInfo>>
    }

    interface View : IView {


        fun showShipTaskDetails(t: TaskListInfoDetails?)
        fun showShipReview(t: ReviewTaskInfo?)
        fun showShipDetailEmpty()
    }
}
