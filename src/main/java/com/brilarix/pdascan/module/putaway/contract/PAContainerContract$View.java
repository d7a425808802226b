package com.brilarix.pdascan.module.putaway.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.putaway.model.bean.PAContainerEntity;

/**
 * @description 容器上架-View类
 */

public interface PAContainerContract$View extends IView {
    /**
     * The numeric suffixes keep these method names distinct from other loading hooks on the shared
     * view.
     */
    void hideLoading4();

    void showLoading5();

    /**
     * Called when a container lookup fails, so the screen can reset its input.
     */
    void onQueryFailed();

    void showContainer(PAContainerEntity entity);
}
