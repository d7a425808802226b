package com.brilarix.pdascan.module.choose.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingGoodsDetails;

/**
 * Callbacks for the picking detail screen. The loaded detail and the commit result both arrive as
 * an OPDetailEntity.
 */
public interface OPDetailContract$View extends IView{

    /**
     * 显示作业单详情
     */
    void showOrderPickingDetail(OPDetailEntity oPDetailEntity);

    /**
     * 请求条码，显示该商品的明细
     */
    void showGoodsDetails(OrderPickingGoodsDetails goodsDetails);

    /**
     * 显示提交结果
     */
    void showCommitResult(OPDetailEntity opDetailEntity);

}
