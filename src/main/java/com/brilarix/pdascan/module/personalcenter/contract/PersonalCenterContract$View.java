package com.brilarix.pdascan.module.personalcenter.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;

public interface PersonalCenterContract$View extends IView {
    void onLogoutSuccess();

    void showVersionUpdate(VersionUpdateBean data);
}
