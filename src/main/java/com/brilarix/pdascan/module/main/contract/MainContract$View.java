package com.brilarix.pdascan.module.main.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.main.model.bean.MainInfo;

/**
 * Callbacks the presenter uses to push main-screen results into the UI.
 */
public interface MainContract$View extends IView {

    void showMainInfo(MainInfo mainInfo);

    void showVersionUpdate(VersionUpdateBean data);
}
