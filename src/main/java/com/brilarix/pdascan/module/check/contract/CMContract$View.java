package com.brilarix.pdascan.module.check.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.check.model.bean.CMTaskEntity;

public interface CMContract$View extends IView {

    /**
     * Receives the task data from a successful query.
     */
    void showTask(CMTaskEntity cmTaskEntity);

    void onRequestFailed();

}
