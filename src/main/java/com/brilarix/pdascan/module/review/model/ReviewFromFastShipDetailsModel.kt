/*
 * Fetches the details of one fast-ship review task by task code and item barcode, returning a
 * TaskListInfoBean Observable.
 */
package com.brilarix.pdascan.module.review.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.review.contract.ReviewFromFastShipDetailsContract
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoBean
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 速运复核详情 Model 层
 */
class ReviewFromFastShipDetailsModel : BaseModel(), ReviewFromFastShipDetailsContract.Model {

    override fun getFastShipTaskDetail(code: String, itemBarCode: String): Observable<BaseData<TaskListInfoBean>> {
        return RxHttpUtils.createApi(ApiService::class.java).taskListInfoBean(RequestBase<JsonObject>().apply {
            // this.code is required because the parameter named code shadows RequestBase's
            // property; without this, the line would try to reassign the val parameter and would
            // not compile.
            this.code = ApiType.API_REVIEW_FROM_FAST_SHIP_REVIEW_TASK.code
            this.requestEntity = JsonObject().apply {
                // Inside JsonObject.apply, plain code resolves to the method parameter, so the
                // task code is sent here and not the ApiType code.
                addProperty("code", code)
                addProperty("itemBarCode", itemBarCode)
            }
        })
    }

}
