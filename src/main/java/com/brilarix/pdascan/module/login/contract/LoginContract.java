/*
 * Declares the login contract. The Model signs in with a user code and password, checks an int app
 * version, and logs into a warehouse by its ID, its code and a version string. The View shows an
 * update dialog or a warehouse chooser, or goes to one of two home screens.
 */
package com.brilarix.pdascan.module.login.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.User;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.login.model.bean.WarehouseAndVersion;
import io.reactivex.Observable;

public interface LoginContract {

    interface Model extends IModel {
        Observable<BaseData<User>> requestLogin(String userCode, String pwd);

        Observable<BaseData<VersionUpdateBean>> requestVersionCheck(int version);

        Observable<BaseData<WarehouseAndVersion>> requestWarehouseLogin(String warehouseId, String warehouseCode, String version);
    }

    interface View extends IView {

        void showUpdateDialog(VersionUpdateBean bean);

        void showWarehouseChooser();

        void navigateToMain();

        void navigateToKeeperHome();
    }
}
