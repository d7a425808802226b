package com.brilarix.pdascan.module.move.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.move.model.bean.CompanyEntity;
import com.brilarix.pdascan.module.move.model.bean.GoodsInfoEntity;

/**
 * Each request has a success callback and most have an error callback; commit has only a success
 * one.
 */
public interface MoveNoPlanContract$View extends IView {
    void onCheckLocationError();

    void onCheckLocationSuccess();

    void onCommitSuccess();

    void onCompanyError();

    void onGoodsInfoError();

    void showCompany(CompanyEntity companyEntity);

    void showGoodsInfo(GoodsInfoEntity goodsInfoEntity);
}
