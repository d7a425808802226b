package com.brilarix.pdascan.module.sncode.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;

import io.reactivex.Observable;

/**
 *
 * SN出库-Model合同
 *
 */

public interface SNCOutputContract$Model extends IModel {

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
