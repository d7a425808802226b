/*
 * Declares the main screen contract. The Model checks an int version code and fetches MainInfo.
 * The View shows MainInfo through showMainInfo and the VersionUpdateBean through
 * showVersionUpdate.
 */
package com.brilarix.pdascan.module.main.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.main.model.bean.MainInfo;
import io.reactivex.Observable;

public interface MainContract {

    interface Model extends IModel {

        Observable<BaseData<VersionUpdateBean>> checkVersion(int versionCode);

        Observable<BaseData<MainInfo>> getMainInfo();
    }

    interface View extends IView {

        void showMainInfo(MainInfo mainInfo);

        void showVersionUpdate(VersionUpdateBean data);
    }
}
