/*
 * Loads one page of ASN entries for a page, size and order number and passes the PAAsnEntity to
 * showAsnList, or reports failure to the view. As in the other putaway presenters, the model
 * observable goes through the scheduler transformer and the view's bindLifecycle before
 * subscribing.
 */
package com.brilarix.pdascan.module.putaway.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.putaway.contract.PAOrderContract;
import com.brilarix.pdascan.module.putaway.model.PAOrderModel;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;

public class PAOrderPresenter extends BasePresenter<PAOrderContract.Model, PAOrderContract.View> implements IPresenter<PAOrderContract.View> {

    @Override
    protected PAOrderContract.Model createModel() {
        return new PAOrderModel();
    }

    /**
     * page and size reach queryAsnList unchanged; no bounds are checked here.
     */
    public void loadAsn(int page, int size, String orderNumber){
        // Unlike the other presenters, this observer is built with a second argument, false.
        getModel().queryAsnList(page, size, orderNumber)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<PAAsnEntity> (this,false) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // On failure the view is first told onAsnListFailed and then
                        // hasData, in that order.
                        getView().onAsnListFailed();
                        getView().hasData();
                    }

                    @Override
                    protected void onSuccess(BaseData<PAAsnEntity> data) {
                        getView().showAsnList(data.getData());
                    }
                });
    }
}
