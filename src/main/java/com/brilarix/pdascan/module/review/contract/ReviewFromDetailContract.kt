/*
 * MVP contract for a BOL review screen. Each Model method returns an RxJava Observable of a
 * BaseData-wrapped response. Together they cover BOL lookup, per-item review submission, BOL
 * submission, the default BOL, BOL detail by waybill code, and barcode lookup. The View receives
 * the resulting beans or separate failure, empty and error signals.
 */
package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.OneShotShowReviewData
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean
import com.brilarix.pdascan.module.review.model.bean.SubmitBolInfoBean
import io.reactivex.Observable

interface ReviewFromDetailContract {
   interface Model: IModel{
      fun queryBolInfo(quryType: String, scanType: String?, otherQryValue: String?): Observable<BaseData<BolInfoBean>>
      /**
       * Only quantity is non-null here; the ids, SN code, location and review type may all be
       * passed as null.
       */
      fun submitReviewDetail(bolId: String?, packId: String?, packDetailId: String?, quantity: String, snCode: String?, locationId: String?, reviewType: String?): Observable<BaseData<BolInfoBean>>
      fun submitBol(bolNo: String?): Observable<BaseData<SubmitBolInfoBean>>
      fun getDefaultBolInfo(): Observable<BaseData<BolInfoBean>>
      fun getBolDetail(waybillCode: String, forklisterID: String?, ifaccurate: String?, OperateSite: String?, scanPopints: String?): Observable<BaseData<BolInfoBean>>
      fun getBarCodeInfo(barCode: String?, subcollectionID: String, isAllFlag: Int): Observable<BaseData<BarCodeInfoBean>>
   }

   interface View: IView{
      fun showBolInfoResult(bolInfo: BolInfoBean?)
      fun showBolInfoDetail(bolInfo: BolInfoBean?)
      fun showBolInfoSaved(bolInfo: BolInfoBean?)
      fun showBolDetail(bolInfo: BolInfoBean?)
      fun showBarCodeInfo(info: BarCodeInfoBean?)
      fun showReviewOptions(nextAction: String, options: ArrayList<OneShotShowReviewData>?)
      /**
       * Barcode failure, empty detail and detail error each get their own callback instead of
       * arriving as a null bean.
       */
      fun onBarCodeQueryFailed()
      fun showDetailEmpty()
      fun showDetailError()
   }
}
