/*
 * Loads a page of check tasks for the view: it asks the model for the call, moves the work onto
 * the schedulers from Transformer, ties the stream to the view's lifecycle, and sends the outcome
 * back to the view. On success the payload goes to showTask. On failure the view reports the error
 * and then runs hasData.
 */
package com.brilarix.pdascan.module.check.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.check.contract.CMContract;
import com.brilarix.pdascan.module.check.model.CMModel;
import com.brilarix.pdascan.module.check.model.bean.CMTaskEntity;

public class CMPresenter extends BasePresenter<CMContract.Model, CMContract.View> implements IPresenter<CMContract.View> {

    @Override
    protected CMContract.Model createModel() {
        return new CMModel();
    }

    /**
     * getView() is called while the chain is being built, so a view must be attached when this
     * runs.
     */
    public void loadTasks(int start, int limit, String type) {
        getModel().queryTasks(start, limit, type)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<CMTaskEntity>(this, false) {
                    @Override
                    protected void onSuccess(BaseData<CMTaskEntity> baseData) {
                        // The payload is passed on unchanged, so showTask must handle whatever
                        // getData() holds.
                        getView().showTask(baseData.getData());

                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // Order on failure: the failed state is shown first, and hasData runs
                        // after it.
                        getView().onRequestFailed();
                        getView().hasData();
                    }
                });
    }
}
