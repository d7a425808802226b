package com.brilarix.pdascan.module.sncode.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;

/**
 *
 * SN入库-View合同
 *
 */

public interface SNCInputContract$View extends IView {

    /**
     * 商品条码 入库查询
     */
    void showGoodsInfo(SNGoodsInfoEntity entity);

    /**
     * sn码扫描入库
     */
    void onCommitResult(SNCommitEntity entity);

    /**
     * sn码重复
     */
    void showSNCodeExists();

    /**
     * 重置到商品条码录入
     */
    void resetToGoodsCode();

    /**
     * 聚焦订单号
     */
    void focusOrderCode();

    /**
     * 聚焦 商品条码
     */
    void focusGoodsCode();
}
