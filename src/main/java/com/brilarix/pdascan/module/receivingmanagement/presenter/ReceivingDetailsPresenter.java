/*
 * Drives the receiving-details screen. Each public method asks the model for an Observable,
 * applies Transformer.switchSchedulers and the view's lifecycle binding, then subscribes with a
 * ProgressObserver whose callbacks report back to the view. A details load shows the details or
 * clears them, and a container check hands the view a container id and a pick-bill flag. A submit
 * shows the server message and resets the form, and the status-list load feeds the view its
 * options. The code argument is passed through unchanged, so the caller decides which receiving
 * mode each request uses.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingDetailsContract;
import com.brilarix.pdascan.module.receivingmanagement.model.ReceivingDetailsModel;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails;
import com.google.gson.JsonObject;

public class ReceivingDetailsPresenter extends BasePresenter<ReceivingDetailsContract.ReceivingDetailsModel,ReceivingDetailsContract.ReceivingDetailsView> implements IPresenter<ReceivingDetailsContract.ReceivingDetailsView>{

    @Override
    protected ReceivingDetailsContract.ReceivingDetailsModel createModel() {
        // Returns a new ReceivingDetailsModel; the model keeps no state, so a fresh instance is
        // enough.
        return new ReceivingDetailsModel();
    }

    public void loadStandardDetails(int asnId, String barCode, String containerCode, int code) {
        getModel().getDetails(asnId,barCode, containerCode,code)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<StandardDetails>(this) {
                    @Override
                    protected void onSuccess(BaseData<StandardDetails> data) {
                        getView().showDetails(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // Clears the details when the detail lookup fails.
                        getView().resetDetails(false,false);
                    }
                });
    }

    public void submitReceivingDetails(int asnDetailOrContainerId, int itemStatusId, int packageUnitId, String productDate, String receivedQuantity, int supplierId, int itemOrContainerId,int code, String pickBillCode, String lot) {
        getModel().submitReceiving(asnDetailOrContainerId,itemStatusId,packageUnitId,productDate,receivedQuantity,supplierId,itemOrContainerId,code, pickBillCode, lot)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        // Both branches show the server message. The no-container post always
                        // resets with false as the first flag. The others pass the response data,
                        // which must then be a Boolean or the cast throws ClassCastException.
                        if (code == ApiType.API_RECEIVING_NO_CONTAINER_DETAILS_POST.code) {
                            getView().showWarning(data.getMsg());
                            getView().resetDetails(false,true);
                        }else {
                            getView().showWarning(data.getMsg());
                            getView().resetDetails((Boolean) data.getData(),true);
                        }
                    }

                    // This override does nothing on a failed submit, so the view is not reset
                    // here.
                    @Override
                    protected void onFailure(ApiException e) {
                    }
                });
    }

    public void checkContainer(String containerCode,String companyCode,int code){
        getModel().checkContainer(containerCode,companyCode,code)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<JsonObject>(this) {
                    @Override
                    protected void onSuccess(BaseData<JsonObject> data) {
                        /*bePickBillCode*/
                        if (data.getData().has("bePickBillCode")) {
                            // containerId must be present and be a JSON number, because its
                            // toString is parsed as an int; a quoted string or a missing key would
                            // make this step throw.
                            getView().onContainerChecked(Integer.parseInt(data.getData().get("containerId").toString()),data.getData().get("bePickBillCode").getAsBoolean());
                        }else {
                            getView().onContainerChecked(Integer.parseInt(data.getData().get("containerId").toString()),false);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // A failed check resets with true as the second flag, whereas the failed
                        // details lookup passes false.
                        getView().resetDetails(false,true);
                    }
                });
    }

    public void loadItemStatusList(int companyId) {
        getModel().getItemList(companyId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<ResponseListBase<StandardDetails.ItemListBean>>(this) {
                    @Override
                    protected void onSuccess(BaseData<ResponseListBase<StandardDetails.ItemListBean>> data) {
                        // Only the list part of the paged response reaches the view. A null list
                        // is passed as is, unlike on the list screen, which swaps null for an
                        // empty list.
                        getView().showItems(data.getData().list);
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                    }
                });
    }
}
