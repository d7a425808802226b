/*
 * MVP contract for label review. The Model submits a task as a Gson JsonObject and fetches the tag
 * result by sourceId, each as an Observable of BaseData. The View shows the returned
 * ReviewTaskInfo or LabelTagResultBean, and both are non-null.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.LabelTagResultBean
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo
import com.google.gson.JsonObject
import io.reactivex.Observable

interface ReviewFromLabelContract {
   interface Model: IModel{
      fun submitLabelTask(params: JsonObject): Observable<BaseData<ReviewTaskInfo>>
      fun getLabelTagResult(sourceId :String): Observable<BaseData<LabelTagResultBean>>
   }

   interface View: IView{
      fun showLabelTask(task: ReviewTaskInfo)
      fun showLabelTagResult(result: LabelTagResultBean)
   }
}
