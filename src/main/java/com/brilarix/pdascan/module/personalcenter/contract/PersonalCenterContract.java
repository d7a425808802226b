/*
 * Declares the personal center contract. The Model logs out and checks an int version code, and
 * the View responds with onLogoutSuccess or showVersionUpdate.
 */
package com.brilarix.pdascan.module.personalcenter.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import io.reactivex.Observable;

public interface PersonalCenterContract {

    interface Model extends IModel {


        Observable<BaseData<Object>> requestLogout();

        Observable<BaseData<VersionUpdateBean>> checkVersion(int versionCode);

    }

    interface View extends IView {
        void onLogoutSuccess();

        void showVersionUpdate(VersionUpdateBean data);
    }
}
