package com.brilarix.pdascan.module.login.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;

public interface LoginContract$View extends IView {

    void showUpdateDialog(VersionUpdateBean bean);

    void showWarehouseChooser();

    void navigateToMain();

    void navigateToKeeperHome();
}
