/*
 * Backs the electric receiving details screen with three independent server calls: looking up
 * standard details for a scanned barcode, paging through item id and name pairs for a task, and
 * submitting a receiving record. Each call goes from the model through the library scheduler
 * switch and the view's lifecycle binding to a ProgressObserver, whose callbacks push results or
 * errors into the view. No state is kept between calls, so they can be made in any order. Only
 * loadStandardDetails and submitElectricReceiving report failures to the view.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.receivingmanagement.contract.ElectricReceivingDetailsContract
import com.brilarix.pdascan.module.receivingmanagement.model.ElectricReceivingDetailsModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric

class ElectricReceivingDetailsPresenter :
    BasePresenter<ElectricReceivingDetailsContract.Model, ElectricReceivingDetailsContract.View>()
    , IPresenter<ElectricReceivingDetailsContract.View> {

    override fun createModel(): ElectricReceivingDetailsContract.Model {
        return ElectricReceivingDetailsModel()
    }

    /**
     * All five arguments go to the model unchanged. On failure the view is told there is no data
     * instead of getting the exception. On success it receives t?.data, which is null when the
     * response itself is null.
     */
    fun loadStandardDetails(scanType:Int,itemBarCode: String, scanCode: String?, taskItemUnitCount: Int, warehouseCode: String?) {
        model.fetchStandardDetails(scanType,itemBarCode, scanCode, taskItemUnitCount, warehouseCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<StandardDetails>(this) {
                override fun onFailure(e: ApiException?) {
                    view.showNoData()
                }

                override fun onSuccess(t: BaseData<StandardDetails>?) {
                    view.showStandardDetails(t?.data)
                }
            })

    }

    /**
     * taskId, key and pageNum are nullable and are passed through as given. The view receives the
     * page as t?.data, and a failed request produces no view call.
     */
    fun loadItemIdNames(
        taskId: Int?,
        key: String?,
        pageNum: Int?
    ) {
        model.fetchItemIdNameList(taskId,key,pageNum)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ResponseListBase<ItemIdNameInfo>>(this) {

                override fun onSuccess(t: BaseData<ResponseListBase<ItemIdNameInfo>>?) {
                    view.showItemIdNameList(t?.data)

                }

                override fun onFailure(e: ApiException) {
                }
            })
    }

    fun submitElectricReceiving(
        taskId: Int,
        activityId: Int,
        packageLength: Int,
        productDate: String,
        receivedQuantity: String,
        packageWeight: Int,
        packageVolume: Int,
        scanType: Int,
        pickCode: String,
        snCode: String,
        lot: String,
        macCode: String,
        expireDate: String
    ) {
        // The thirteen values are passed by position, so their order here must match the model's
        // submitReceivingDetails parameters exactly. Swapping two Int fields such as packageWeight
        // and packageVolume would still compile but would send the wrong data.
        model.submitReceivingDetails(taskId,activityId,packageLength,productDate,receivedQuantity,packageWeight,packageVolume,scanType,pickCode,snCode,lot,macCode,expireDate)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<StandardDetailsElectric>(this) {

                // On success the server's message is shown as a warning, and then the returned
                // electric details are displayed.
                override fun onSuccess(t: BaseData<StandardDetailsElectric>?) {
                    if (scanType == ApiType.API_RECEIVING_NO_CONTAINER_DETAILS_POST.code) {
                        view.showWarning(t?.getMsg())
                        view.showElectricStandardDetails(t?.data)
                    }else{
                        view.showWarning(t?.getMsg())
                        view.showElectricStandardDetails(t?.data)
                    }

                }

                override fun onFailure(e: ApiException?) {
                    view.showApiError(e)
                }
            })
    }

}
