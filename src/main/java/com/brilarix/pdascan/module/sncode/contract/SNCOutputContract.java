/*
 * Defines the SN outbound contract. It mirrors the inbound one: the same View callbacks and the
 * same entity types, with requests returning RxJava Observables of BaseData. Only the commit
 * differs. commitSNOutput takes just the item id, the detail id and the scanned SN, with no bill
 * or item code.
 */
package com.brilarix.pdascan.module.sncode.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;
import io.reactivex.Observable;

/**
 * The outbound commit identifies the goods only by item id and detail id. Bill and item codes are
 * used only by the check and the query.
 */
public interface SNCOutputContract {

    /**
     * SN出库-Model合同
     */
    interface Model extends IModel {

        /**
         * 校验订单号是否存在
         */
        Observable<BaseData> checkOrderCode(String billCode);

        /**
         * 单号、商品条码 出库查询
         */
        Observable<BaseData<SNGoodsInfoEntity>> queryGoodsInfo(String billCode, String itemCode);

        /**
         * sn码扫描出库
         */
        Observable<BaseData<SNCommitEntity>> commitSNOutput(String itemId, String moveDocDetailId, String scanSnno);
    }

    /**
     * SN出库-View合同
     */
    interface View extends IView {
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
}
