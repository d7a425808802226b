/*
 * Drives the receiving list screen: it loads the ASN's lines a page at a time, searches them by
 * item code, and creates a put order for the ASN. Each method composes the model's Observable with
 * the scheduler switch and the view's lifecycle binding. It then subscribes with a
 * ProgressObserver that calls back into the view. Both list calls replace a null list before
 * handing it to showList, together with a flag passed as showList's second argument.
 */
package com.brilarix.pdascan.module.receivingmanagement.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.receivingmanagement.contract.StandardReceivingContract;
import com.brilarix.pdascan.module.receivingmanagement.model.StandardReceivingModel;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;

import java.util.ArrayList;

public class StandardReceivingPresenter extends BasePresenter<StandardReceivingContract.StandardReceivingModel,StandardReceivingContract.StandardReceivingView> implements IPresenter<StandardReceivingContract.StandardReceivingView>{

    @Override
    protected StandardReceivingContract.StandardReceivingModel createModel() {
        return new StandardReceivingModel();
    }

    public void loadReceivingList(int start, int limit, boolean init, String asnId, boolean b, int code) {
        getModel().getReceivingList(start,limit,asnId,code)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<ResponseListBase<StandardReceiving>>(this,false) {
                    @Override
                    protected void onSuccess(BaseData<ResponseListBase<StandardReceiving>> data) {
                        // A null list is replaced with an empty one, so showList always receives a
                        // non-null list even when the page is empty.
                        if (data.getData().list == null) {
                            data.getData().list = new ArrayList<>();
                        }
                        getView().showList(data.getData().list,init);
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // On failure the view clears its text field and then gets the hasData
                        // call, which the search failure also makes.
                        getView().clearEditText();
                            getView().hasData();
                    }
                });
    }

    public void loadReceivingByItemCode(String asnId, int start, int limit, boolean showProgress, String itemCode) {
        getModel().searchReceivings(asnId,start,limit,showProgress,itemCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<ResponseListBase<StandardReceiving>>(this,false) {
                    @Override
                    protected void onSuccess(BaseData<ResponseListBase<StandardReceiving>> data) {
                        if (data.getData().list == null) {
                            data.getData().list = new ArrayList<>();
                        }
                        // Here the showProgress flag is what reaches showList as its second
                        // argument, in the place where the list load passes init.
                        getView().showList(data.getData().list,showProgress);
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        getView().hasData();
                    }
                });
    }

    /**
     * Calls createPutOrder, which sends the create-put-order code.
     */
    public void submitPutOrder(String asnId) {
        getModel().createPutOrder(asnId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<Object>(this) {
                    @Override
                    protected void onSuccess(BaseData<Object> data) {
                        // Only success reaches the view; the failure override is empty, so a
                        // failed creation makes no view call from here.
                        getView().onCreateSuccess();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                    }
                });
    }
}
