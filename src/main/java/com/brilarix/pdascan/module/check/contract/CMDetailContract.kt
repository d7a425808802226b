/*
 * Declares both sides of the check-detail exchange. The model turns a check id and scanned codes
 * into RxJava Observables of BaseData-wrapped location, goods and commit entities. The view has
 * one callback per entity, plus a failure callback for the goods lookup.
 */
package com.brilarix.pdascan.module.check.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.check.model.bean.CheckFlagEntity
import com.brilarix.pdascan.module.check.model.bean.CheckGoodsEntity
import com.brilarix.pdascan.module.check.model.bean.CheckLocEntity

import io.reactivex.Observable

interface CMDetailContract {
    interface View : IView {
        fun showCheckLocations(entity: CheckLocEntity)

        fun showGoodsInfo(entity: CheckGoodsEntity)

        fun showCommitResult(entity: CheckFlagEntity)

        /**
         * Called when the goods lookup fails.
         */
        fun onGoodsQueryFailed()
    }

    interface Model : IModel {
        /**
         * The start and limit values page through the locations of the check named by id.
         */
        fun loadCheckLocations(
            start: Int,
            limit: Int,
            id: Long
        ): Observable<BaseData<CheckLocEntity>>

        fun loadGoodsInfo(
            id: Long,
            lastItemCode: String,
            itemCode: String,
            locationCode: String
        ): Observable<BaseData<CheckGoodsEntity>>

        /**
         * Only the last four values are nullable, and the model still sends their keys, as JSON
         * null when a value is absent.
         */
        fun commitCheck(
            id: Long,
            itemCode: String,
            locationCode: String,
            countQuantityBU: String,
            countRecordId: String?,
            inventoryStatusId: String?,
            supplierId: String?,
            lot: String?
        ): Observable<BaseData<CheckFlagEntity>>
    }
}
