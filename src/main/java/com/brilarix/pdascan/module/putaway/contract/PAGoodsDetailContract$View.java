package com.brilarix.pdascan.module.putaway.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;

/**
 * @description 货品批量上架详情-View类
 */

public interface PAGoodsDetailContract$View extends IView {
    /**
     * The numeric suffixes keep these names distinct from loading hooks on other contracts.
     */
    void hideLoading5();

    void showLoading6();

    void showOrderDetail(PAOrderDetailEntity entity);

    void showGoodsDetail(PAOrderDetailEntity entity);

    /**
     * Signals that the confirm request succeeded, before any next task is shown.
     */
    void onConfirmSuccess();
}
