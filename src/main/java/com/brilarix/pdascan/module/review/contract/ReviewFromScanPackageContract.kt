/*
 * MVP contract for package scanning. The Model submits a Gson JsonObject whose response data is
 * typed Any, and it fetches the ScanPackageResultBean by sourceId. The View shows that result and
 * is told separately when a submit succeeds.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.ScanPackageResultBean
import com.google.gson.JsonObject
import io.reactivex.Observable

interface ReviewFromScanPackageContract {
   interface Model: IModel {
      fun submitScanPackage(params: JsonObject): Observable<BaseData<Any>>
      fun getScanPackageResult(sourceId: String): Observable<BaseData<ScanPackageResultBean>>
   }

   interface View: IView {
      fun showScanPackageResult(result: ScanPackageResultBean)
      /**
       * Called once the package submit succeeds.
       */
      fun onPackageSubmitted()
   }
}
