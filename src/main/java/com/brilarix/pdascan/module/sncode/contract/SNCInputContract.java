/*
 * Defines the SN inbound contract. The Model makes three requests, each returning an RxJava
 * Observable of BaseData. The order check carries no typed payload, while the goods query and the
 * commit carry SNGoodsInfoEntity and SNCommitEntity. The View gets the goods info and commit
 * results and can reset to goods entry or move focus to the order or goods field.
 */
package com.brilarix.pdascan.module.sncode.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;
import io.reactivex.Observable;

/**
 * The inbound commit takes five strings in this order: bill number, item code, detail id, item id
 * and scanned SN.
 */
public interface SNCInputContract {

    /**
     * SN入库-Model合同
     */
    interface Model extends IModel {

        /**
         * 商品条码 入库查询接口
         */
        Observable<BaseData<SNGoodsInfoEntity>> queryGoodsInfo(String billNo, String itemCode);

        /**
         * sn码扫描入库
         */
        Observable<BaseData<SNCommitEntity>> commitSNInput(String billNo, String itemCode, String moveDocDetailId, String itemId, String scanSnno);

        /**
         * 校验订单号是否存在
         */
        Observable<BaseData> checkOrderCode(String billNo);
    }

    /**
     * SN入库-View合同
     */
    interface View extends IView {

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
}
