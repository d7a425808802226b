/*
 * Runs the personal-center requests from PersonalCenterModel and reports their results to the
 * view. Each call switches schedulers through Transformer, binds the stream to the view's
 * lifecycle, and then subscribes a ProgressObserver whose onSuccess calls back into the view. The
 * onFailure handlers do nothing, so the view gets no call from here when a request fails.
 */
package com.brilarix.pdascan.module.personalcenter.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.personalcenter.contract.PersonalCenterContract;
import com.brilarix.pdascan.module.personalcenter.model.PersonalCenterModel;

public class PersonalCenterPresenter extends BasePresenter<PersonalCenterContract.Model, PersonalCenterContract.View> implements IPresenter<PersonalCenterContract.View> {

    /**
     * Supplies the PersonalCenterModel whose requests logout and checkVersion subscribe to through
     * getModel().
     */
    @Override
    protected PersonalCenterContract.Model createModel() {
        return new PersonalCenterModel();
    }

    public void logout() {

        // getView() is called while the chain is being built, so a view has to be attached when
        // logout is called.
        getModel().requestLogout()
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<Object>(this) {
                    @Override
                    protected void onSuccess(BaseData<Object> data) {
                        // The view is told only that the logout succeeded, and the response body
                        // is not read.
                        getView().onLogoutSuccess();
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }


    public void checkVersion(int versionCode) {
        // getView() is called here as well while the chain is built, so the view must be attached
        // before checkVersion runs.
        getModel().checkVersion(versionCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<VersionUpdateBean>(this,false) {
                    @Override
                    protected void onSuccess(BaseData<VersionUpdateBean> data) {
                        // The view receives the payload unwrapped from BaseData, not the wrapper
                        // itself.
                        getView().showVersionUpdate(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }
}
