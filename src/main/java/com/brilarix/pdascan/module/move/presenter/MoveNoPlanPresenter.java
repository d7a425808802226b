/*
 * Drives the no-plan move screen. Each public method gets an Observable from MoveNoPlanModel,
 * switches threads, and binds it to the view's lifecycle. A ProgressObserver then forwards the
 * result to a view callback. The view chooses the call order; this class keeps no state of its
 * own.
 */
package com.brilarix.pdascan.module.move.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.move.contract.MoveNoPlanContract;
import com.brilarix.pdascan.module.move.model.MoveNoPlanModel;
import com.brilarix.pdascan.module.move.model.bean.CompanyEntity;
import com.brilarix.pdascan.module.move.model.bean.GoodsInfoEntity;

import java.util.Map;

/**
 * 移库无计划 业务类
 */

public class MoveNoPlanPresenter extends BasePresenter<MoveNoPlanContract.Model, MoveNoPlanContract.View> implements IPresenter<MoveNoPlanContract.View> {

    @Override
    protected MoveNoPlanContract.Model createModel() {
        return new MoveNoPlanModel();
    }

    /**
     * On success, the CompanyEntity payload goes to showCompany. Any ApiException calls
     * onCompanyError, with no error details passed on.
     */
    public void loadCompany(String originLocationCode) {
        // Transformer.switchSchedulers() is applied before bindLifecycle, so the request is tied to the view's
        // lifecycle after threading is set.
        getModel().loadCompany(originLocationCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<CompanyEntity>(this) {
                    @Override
                    protected void onSuccess(BaseData<CompanyEntity> data) {
                        getView().showCompany(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {
                        getView().onCompanyError();
                    }
                });
    }

    /**
     * companyId is passed through unchanged to the request body; success hands the GoodsInfoEntity
     * payload to showGoodsInfo.
     */
    public void loadGoodsInfo(String originLocationCode, String itemBarcord,long companyId) {
        getModel().loadGoodsInfo(originLocationCode, itemBarcord,companyId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<GoodsInfoEntity>(this) {
                    @Override
                    protected void onSuccess(BaseData<GoodsInfoEntity> data) {
                        getView().showGoodsInfo(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {
                        getView().onGoodsInfoError();
                    }
                });
    }

    /**
     * A raw ProgressObserver is used because the response has no typed payload.
     */
    public void checkLocation(String objectiveLocationCode) {
        getModel().checkLocation(objectiveLocationCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        // Success means the server accepted the destination location code.
                        getView().onCheckLocationSuccess();
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {
                        getView().onCheckLocationError();
                    }
                });
    }

    /**
     * The map goes straight to the model, which casts its values, so the caller must supply
     * quantity as Double and companyId as Long.
     */
    public void commitMove(Map<String, Object> map) {
        getModel().commitMove(map)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    protected void onSuccess(BaseData data) {
                            // No payload is read; the view only learns that the move was accepted.
                            getView().onCommitSuccess();
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {

                    }
                });
    }
}
