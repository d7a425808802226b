/*
 * Drives the login screen. Each method asks LoginModel for a request, switches schedulers, binds
 * it to the view's lifecycle and handles the reply in a ProgressObserver. A login saves the
 * returned user, then either enters its single warehouse through selectWarehouse or asks the view
 * to show a warehouse chooser. selectWarehouse saves a user built from the warehouse reply and
 * picks the home screen from its version string, while a version check only passes the reply to
 * the view's update dialog.
 */
package com.brilarix.pdascan.module.login.presenter;

import android.text.TextUtils;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.http.model.User;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.pdascan.module.login.contract.LoginContract;
import com.brilarix.pdascan.module.login.model.LoginModel;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.login.model.bean.WarehouseAndVersion;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> implements IPresenter<LoginContract.View> {

    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }

    public void login(String username, String pwd) {
        // Both compose steps come before subscribe, so the request is already scheduled and
        // lifecycle-bound when it starts.
        getModel().requestLogin(username, pwd)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<User>(this) {
                    @Override
                    protected void onSuccess(BaseData<User> data) {
                        User user = data.getData();
                        // Saved before any selectWarehouse call because requestWarehouseLogin
                        // reads userLoginName from this stored user.
                        AppManager.getInstance().saveUser(user, false);
                        // 只有一个仓库时直接进入该仓库
                        if (user.warehouseMap != null && !user.warehouseMap.isEmpty()&& user.warehouseMap.size() == 1 && user.warehouseMap.values().size() == 1) {
                                for(String key:user.warehouseMap.keySet()) {
                                    selectWarehouse(key,user.warehouseMap.get(key).get(0).warehouseCode, user.warehouseMap.get(key).get(0).versionName);
                                }
                        } else {
                            getView().showWarehouseChooser();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }

    public void checkVersion(int version) {
        getModel().requestVersionCheck(version)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<VersionUpdateBean>(this, false) {
                    @Override
                    protected void onSuccess(BaseData<VersionUpdateBean> data) {
                        getView().showUpdateDialog(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }

    public void selectWarehouse(String id, String warehouseCode, String versionName) {
        getModel().requestWarehouseLogin(id,warehouseCode, versionName)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<WarehouseAndVersion>(this) {
                    @Override
                    protected void onSuccess(BaseData<WarehouseAndVersion> data) {
                        User user = new User();
                        // Only userid, version, warehouse and warehouseName are set, so every
                        // other User field keeps its default when this object is saved with true
                        // below.
                        user.userid = data.getData().userid;
                        user.version = data.getData().version;
                        user.warehouse = data.getData().warehouseId;
                        user.warehouseName = id;
                        AppManager.getInstance().saveUser(user, true);
                        // Only an exact match with this literal opens the keeper home; a null or
                        // any other version opens the main screen.
                        if(TextUtils.equals( user.version,"仓管家")){
                            getView().navigateToKeeperHome();
                        }else {
                            getView().navigateToMain();
                        }

                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }
}
