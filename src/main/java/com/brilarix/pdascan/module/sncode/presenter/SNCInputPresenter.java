/*
 * Drives inbound serial-number entry by turning view requests into model calls and sending each
 * result back to a view callback. Checking an order code leads to resetToGoodsCode on success or
 * focusOrderCode on failure. A goods lookup leads to showGoodsInfo or focusGoodsCode, and a commit
 * leads to onCommitResult or an error message. Each chain composes Transformer.switchSchedulers
 * and the view's bindLifecycle, then subscribes with a ProgressObserver built on this presenter.
 * The presenter stores no order or item data, so the caller must supply itemId and asnDetailId on
 * every commit.
 */
package com.brilarix.pdascan.module.sncode.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.sncode.contract.SNCInputContract;
import com.brilarix.pdascan.module.sncode.model.SNCInputModel;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;

/**
 * @desc   : sn码入库登记
 */
public class SNCInputPresenter extends BasePresenter<SNCInputContract.Model, SNCInputContract.View> implements IPresenter<SNCInputContract.View> {

    /**
     * SNCInputModel keeps no state, so a fresh instance serves every call below.
     */
    @Override
    protected SNCInputContract.Model createModel() {
        return new SNCInputModel();
    }

    /**
     * 提交入库sn码
     *
     * @param orderCode 订单号
     * @param goodsCode 商品条码
     * @param snCode    当前sn码
     */
    public void commitInputSNCode(String orderCode, String goodsCode, String snCode, String itemId, String asnDetailId) {
        getModel().commitSNInput(orderCode, goodsCode, snCode, itemId, asnDetailId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<SNCommitEntity>(this, true, false) {
                    @Override
                    protected void onSuccess(BaseData<SNCommitEntity> data) {
                        getView().onCommitResult(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException ae) {
                        // Error code 60204 gets its own view callback, showSNCodeExists. Every
                        // other failure shows the server's message through showErrorToast.
                        if (ae.getCode() == 60204) {
                            getView().showSNCodeExists();
                        } else {
                            getView().showErrorToast(ae.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询入库商品信息
     *
     * @param asnCode     asnCode
     * @param itemBarCode 商品条码
     */
    public void loadInputGoodsInfo(String asnCode, String itemBarCode) {
        getModel().queryGoodsInfo(asnCode, itemBarCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<SNGoodsInfoEntity>(this) {
                    @Override
                    protected void onSuccess(BaseData<SNGoodsInfoEntity> data) {
                        // The entity goes to the view unchanged; its itemId and asnDetailId are
                        // the values a later commitInputSNCode call expects.
                        getView().showGoodsInfo(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException ae) {
                        // This handler shows no message itself. It only calls focusGoodsCode,
                        // leaving the view on the goods-code field.
                        getView().focusGoodsCode();
                    }
                });
    }

    /**
     * 校验入库单号
     *
     * @param orderCode 单号
     */
    public void checkInputCode(String orderCode) {
        getModel().checkOrderCode(orderCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        // The reply body is ignored, and a successful check only moves the view on
                        // to the goods-code step.
                        getView().resetToGoodsCode();
                    }

                    @Override
                    protected void onFailure(ApiException ae) {
                        // On any failure the view returns to the order-code field; the error code
                        // is not inspected here.
                        getView().focusOrderCode();
                    }
                });
    }
}
