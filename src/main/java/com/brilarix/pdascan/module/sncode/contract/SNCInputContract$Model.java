package com.brilarix.pdascan.module.sncode.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;

import io.reactivex.Observable;

/**
 *
 * SN入库-Model合同
 *
 */

public interface SNCInputContract$Model extends IModel {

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
