/*
 * Handles a picking detail screen: it loads one detail line, submits a moved quantity and checks a
 * scanned barcode. Each method builds a model request, composes the scheduler transformer and
 * view.bindLifecycle(), and subscribes a ProgressObserver. On success each calls dismissAll before
 * handing the result to the view. Load and submit failures call hasData.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsContract
import com.brilarix.pdascan.module.choose.model.WavePickingDetailsModel
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity

class WavePickingDetailsPresenter : BasePresenter<WavePickingDetailsContract.Model, WavePickingDetailsContract.View>(), IPresenter<WavePickingDetailsContract.View> {

    override fun createModel(): WavePickingDetailsContract.Model {
        return WavePickingDetailsModel()
    }

    fun loadDetailByIds(id: String, orderNum: String, moveDocLineId:Int) {
        model.getPickingDetailsByOrder(id, orderNum,moveDocLineId).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<OPDetailEntity>(this) {
            override fun onSuccess(data: BaseData<OPDetailEntity>?) {
                view.dismissAll()
                // data!! requires a non-null wrapper. A null one throws NullPointerException after
                // dismissAll has already run.
                view.showDetail(data!!.data)
            }

            override fun onFailure(e: ApiException) {
                view.hasData()
            }
        })
    }

    fun submitMoveQty(moveDocId: String, workDocId: String, itemCode: String, locationCode: String, moveQty: String, lotNumber: Int) {
        // The six values go to postPickingDetails in the same order. The response is the next
        // OPDetailEntity, which is shown through showNextDetail.
        model.postPickingDetails(moveDocId, workDocId, itemCode, locationCode, moveQty, lotNumber).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<OPDetailEntity>(this){
                override fun onSuccess(data: BaseData<OPDetailEntity>?) {
                    view.dismissAll()
                    // As in loadDetailByIds, data!! requires a non-null wrapper. Its inner data
                    // goes to showNextDetail without a null check.
                    view.showNextDetail(data!!.data)
                }
                override fun onFailure(e: ApiException) {
                    view.hasData()
                }
            })
    }

    fun verifyBarcode(barcode: String, itemBarCode: String, moveDocId: String) {
        model.requestGoodsCode(barcode, itemBarCode, moveDocId).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this) {
                override fun onSuccess(data: BaseData<Any>?) {
                    view.dismissAll()
                    // The payload must be a String. A null wrapper or null data makes this
                    // non-null cast throw, and any other type throws ClassCastException.
                    view.onBarcodeScanned(data?.data as String)
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

}
