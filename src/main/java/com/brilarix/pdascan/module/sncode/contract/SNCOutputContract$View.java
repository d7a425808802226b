package com.brilarix.pdascan.module.sncode.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;

/**
 *
 * SN出库-View合同
 *
 */

public interface SNCOutputContract$View extends IView {
    /**
     * 商品条码 出库查询
     */
    void showGoodsInfo(SNGoodsInfoEntity entity);

    /**
     * sn码扫描出库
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
     * 聚焦商品条码
     */
    void focusGoodsCode();
}
