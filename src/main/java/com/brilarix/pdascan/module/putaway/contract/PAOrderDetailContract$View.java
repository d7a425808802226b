package com.brilarix.pdascan.module.putaway.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.putaway.model.bean.PAODetailEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;

import java.util.List;

/**
 * @description 订单上架详情-View类
 */

public interface PAOrderDetailContract$View extends IView {
    /**
     * The numeric suffixes keep these names distinct from loading hooks on other contracts.
     */
    void showLoading7();

    void showBatchList(List<String> batchList);

    void showOrderDetail(PAOrderDetailEntity entity);

    void onPutawaySuccess();
    void hideLoading6();
    /**
     * Receives the count returned by a successful putaway.
     */
    void showDetailCount(PAODetailEntity count);
}
