/*
 * Declares the contract for moving stock without a plan. The Model checks the source location,
 * loads the companies at a location, loads goods info for a location, barcode and company ID, and
 * commits the move as a map of fields. The View has a success or error callback for each step.
 */
package com.brilarix.pdascan.module.move.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.move.model.bean.CompanyEntity;
import com.brilarix.pdascan.module.move.model.bean.GoodsInfoEntity;
import io.reactivex.Observable;
import java.util.Map;

public interface MoveNoPlanContract {

    interface Model extends IModel {
        //提报移库任务
        Observable<BaseData> commitMove(Map<String, Object> map);

        Observable<BaseData<CompanyEntity>> loadCompany(String locationCode);

        /**
         * companyId is a long, like CompanyEntity.CompanyListEntity.id, so the id of a picked
         * company can be passed straight in.
         */
        Observable<BaseData<GoodsInfoEntity>> loadGoodsInfo(String originLocationCode, String itemBarCode, long companyId);

        Observable<BaseData> checkLocation(String originLocationCode);
    }

    interface View extends IView {
        void onCheckLocationError();

        void onCheckLocationSuccess();

        void onCommitSuccess();

        void onCompanyError();

        void onGoodsInfoError();

        void showCompany(CompanyEntity companyEntity);

        void showGoodsInfo(GoodsInfoEntity goodsInfoEntity);
    }
}
