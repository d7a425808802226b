/*
 * Presents receiving from a container: loadContainer fetches container info, loadDetailsByBarCode
 * and loadItemNames fetch item data, submitReceiving posts a receiving record, and
 * loadElectricBySn looks up electric details for a scanned serial number. Every method follows one
 * pipeline of model call, library scheduler switch, view lifecycle binding and a ProgressObserver,
 * and no state is held between calls. On success each method forwards t?.data to a matching view
 * method, and none of them calls the view on failure.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingFromContainerContract
import com.brilarix.pdascan.module.receivingmanagement.model.ReceivingFromContainerModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ContainerBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric

class ReceivingFromContainerPresenter :
    BasePresenter<ReceivingFromContainerContract.Model, ReceivingFromContainerContract.View>()
    , IPresenter<ReceivingFromContainerContract.View> {
    override fun createModel(): ReceivingFromContainerContract.Model {
        return ReceivingFromContainerModel()
    }

    /**
     * Unlike the other calls in this class, the observer here is built with a second argument of
     * false.
     */
    fun loadContainer(instoreId: String, containerCode: String, companyId: String) {
        model.fetchContainerInfo(instoreId, containerCode, companyId)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<ContainerBean>(this, false) {
                override fun onSuccess(t: BaseData<ContainerBean>?) {
                    view.showContainerInfo(t?.data)
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * The details shown come from the model's lookup by container, scan type and barcode, and a
     * null response gives the view null.
     */
    fun loadDetailsByBarCode(
        containerCode: String,
        scanType: Int,
        itemBarCode: String
    ) {
        model.fetchStandardDetailsByCode(containerCode, scanType, itemBarCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<StandardDetails>(this) {
                override fun onSuccess(t: BaseData<StandardDetails>?) {
                    view.showStandardDetails(t?.data)
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * Only the company id narrows this list. Unlike the task-based lookup in
     * ElectricReceivingDetailsPresenter, there is no key or page number.
     */
    fun loadItemNames(companyId: String) {
        model.fetchContainerItemIdNameList(companyId)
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

    fun submitReceiving(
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
        lot: String
    ) {
        // Eleven values are passed by position: the electric submission's set without macCode and
        // expireDate. Their order must match the model's submitReceivingDetails signature.
        model.submitReceivingDetails(taskId,activityId,packageLength,productDate,receivedQuantity,packageWeight,packageVolume,scanType,pickCode,snCode,lot)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<StandardDetailsElectric>(this){

                // The server message is shown as a warning first, and then the returned details
                // are displayed.
                override fun onSuccess(t: BaseData<StandardDetailsElectric>?) {
                    view.showWarning(t?.getMsg())
                    view.showElectricStandardDetails(t?.data)
                }

                override fun onFailure(e: ApiException?) {
                }

            })

    }

    fun loadElectricBySn(
        containerCode: String,
        snCode: String,
        scanType: Int,
        barCode: String
    ) {
        // snCode is sent to the model and is also captured by the observer. The view therefore
        // gets back the same serial number this request was made for, even if several scans are in
        // flight.
        model.submitSnCode(containerCode,snCode,scanType,barCode)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object : ProgressObserver<StandardDetailsElectric>(this){

                override fun onSuccess(t: BaseData<StandardDetailsElectric>?) {
                    view.showElectricStandardDetailsWithCode(t?.data,snCode)
                }

                override fun onFailure(e: ApiException?) {
                }

            })
    }


}
