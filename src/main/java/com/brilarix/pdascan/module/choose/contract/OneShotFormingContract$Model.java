package com.brilarix.pdascan.module.choose.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.choose.model.bean.BarCodeInfo;
import com.brilarix.pdascan.module.choose.model.bean.BolInfo;
import com.brilarix.pdascan.module.choose.model.bean.SubmitBolInfo;

import io.reactivex.Observable;

/**
 * Calls for single-ticket review. The review quantity is passed as a String. submitBol takes only
 * the review code, and queryBol takes no arguments at all.
 */
public interface OneShotFormingContract$Model extends IModel {

    /**
     * 输入移动单号查询移动单
     */
    Observable<BaseData<Object>> queryMoveDoc(String mvCode, String bolCode);

    /**
     * 扫描箱号中的条码复核
     */
    Observable<BaseData<BolInfo>> submitMoveDoc(String mvCode, String barCode, String reViewQuantity, String bolCode);

    /**
     * 扫描条码或箱号查询复核明细
     */
    Observable<BaseData<BarCodeInfo>> queryBarCode(String mvCode, String barCode, String bolCode);

    /**
     * 提交复核单
     */
    Observable<BaseData<SubmitBolInfo>> submitBol(String bolCode);

    /**
     * API查询复核中的单号
     */
    Observable<BaseData<BolInfo>> queryBol();

}
