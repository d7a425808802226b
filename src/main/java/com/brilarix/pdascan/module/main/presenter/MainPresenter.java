/*
 * Connects the main view to MainModel, which createModel supplies, and turns each model observable
 * into view updates. Both requests pass first through Transformer.switchSchedulers and then the
 * view's bindLifecycle. A ProgressObserver then consumes each one, and its success callback hands
 * the unwrapped payload to the view. getInfo is bound to ON_RESUME, so main info reloads each time
 * the observed lifecycle resumes, while checkVersion runs only when called.
 */
package com.brilarix.pdascan.module.main.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.main.contract.MainContract;
import com.brilarix.pdascan.module.main.model.MainModel;
import com.brilarix.pdascan.module.main.model.bean.MainInfo;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> implements IPresenter<MainContract.View> {

    /**
     * This fires only while the presenter is registered as an observer of a lifecycle; it then
     * runs on every resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void getInfo() {
        loadMainInfo();
    }

    public void checkVersion(int versionCode) {
        getModel().checkVersion(versionCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<VersionUpdateBean>(this, false) {
                    @Override
                    protected void onSuccess(BaseData<VersionUpdateBean> data) {
                        // Only the payload inside BaseData reaches the view; the wrapper is
                        // dropped here.
                        getView().showVersionUpdate(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }

    @Override
    protected MainContract.Model createModel() {
        return new MainModel();
    }

    public void loadMainInfo() {
        getModel().getMainInfo().compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<MainInfo>(this, false) {
                    @Override
                    protected void onSuccess(BaseData<MainInfo> data) {
                        getView().showMainInfo(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                    }
                });
    }

}
