/*
 * Drives the container putaway step: loadContainer fetches a container by barcode for the view,
 * and submitContainer posts that barcode with a location id. Each call takes an observable from
 * the model returned by createModel, applies the scheduler transformer and then the view's
 * bindLifecycle, and subscribes with a ProgressObserver whose onSuccess and onFailure map to view
 * callbacks. No fields are kept, so the barcode must be passed again on submit.
 */
package com.brilarix.pdascan.module.putaway.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.putaway.contract.PAContainerContract;
import com.brilarix.pdascan.module.putaway.model.PAContainerModel;
import com.brilarix.pdascan.module.putaway.model.bean.PAContainerEntity;

public class PAContainerPresenter extends BasePresenter<PAContainerContract.Model, PAContainerContract.View> implements IPresenter<PAContainerContract.View> {


    @Override
    protected PAContainerContract.Model createModel() {
        return new PAContainerModel();
    }

    public void loadContainer(String containerBarCode){
        // The barcode goes to queryContainer unchanged; the typed observer unwraps BaseData so
        // showContainer gets the PAContainerEntity from getData.
        getModel().queryContainer(containerBarCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<PAContainerEntity>(this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // The ApiException is not read, so every failure, whatever its cause, ends
                        // in the same onQueryFailed with no detail.
                        getView().onQueryFailed();

                    }

                    @Override
                    protected void onSuccess(BaseData<PAContainerEntity> data) {
                        getView().showContainer(data.getData());
                    }
                });
    }

    /**
     * The request goes through the model's submitPutaway with the barcode and location id; only
     * success or failure reaches the view, as the response body is ignored.
     */
    public void submitContainer(String containerBarCode, long locationId){
        getModel().submitPutaway(containerBarCode, locationId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // onStatusChanged(40400) is sent before requestLocCodeFocus, so the view sees
                        // the status first.
                        getView().onStatusChanged(40400);
                        // Focus is requested on each failure, whatever the exception says.
                        getView().requestLocCodeFocus();
                    }

                    @Override
                    protected void onSuccess(BaseData data) {
                        getView().onSubmitSuccess();

                    }
                });
    }
}
