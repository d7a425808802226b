/*
 * Drives outbound serial-number scanning, following the same shape as the inbound presenter over
 * SNCOutputModel. A check of the order code steers the view to the goods-code step or back to the
 * order field. A goods lookup shows the item or refocuses the goods field. A commit of itemId,
 * moveDocDetailId and the serial number reports the reply or an error. Every chain switches
 * schedulers, binds to the view lifecycle and subscribes with a ProgressObserver built on this
 * presenter.
 */
package com.brilarix.pdascan.module.sncode.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.sncode.contract.SNCOutputContract;
import com.brilarix.pdascan.module.sncode.model.SNCOutputModel;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;

/**
 * Holds no fields, so each public method is independent. Each one needs only getModel() and
 * getView() from BasePresenter.
 */
public class SNCOutputPresenter extends BasePresenter<SNCOutputContract.Model, SNCOutputContract.View> implements IPresenter<SNCOutputContract.View> {

    /**
     * SNCOutputModel is stateless, so any instance serves the calls below.
     */
    @Override
    protected SNCOutputContract.Model createModel() {
        return new SNCOutputModel();
    }

    /**
     * 提交出库sn码
     *
     * @param itemId          itemId
     * @param moveDocDetailId moveDocDetailId
     * @param snCode          sn码
     */
    public void commitOutputSNCode(String itemId, String moveDocDetailId, String snCode) {
        // Unlike the inbound commit, no order code or barcode is sent. The line is named only by
        // itemId and moveDocDetailId, both taken from an earlier lookup result.
        getModel().commitSNOutput(itemId, moveDocDetailId, snCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<SNCommitEntity>(this, true, false) {
                    @Override
                    protected void onSuccess(BaseData<SNCommitEntity> data) {
                        getView().onCommitResult(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException ae) {
                        // Failure code 60204 is sent to showSNCodeExists. Any other code passes
                        // the exception message to showErrorToast.
                        if (ae.getCode() == 60204) {
                            getView().showSNCodeExists();
                        } else {
                            getView().showErrorToast(ae.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询出库商品信息
     *
     * @param code        单号
     * @param itemBarCode 商品条码
     */
    public void loadOutputGoodsInfo(String code, String itemBarCode) {
        getModel().queryGoodsInfo(code, itemBarCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<SNGoodsInfoEntity>(this) {
                    @Override
                    protected void onSuccess(BaseData<SNGoodsInfoEntity> data) {
                        getView().showGoodsInfo(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException ae) {
                        // A failed lookup only sends focus back to the goods-code field; this
                        // handler shows no message itself.
                        getView().focusGoodsCode();
                    }
                });
    }

    /**
     * 校验出库单号
     *
     * @param orderCode 单号
     */
    public void checkOutputCode(String orderCode) {
        getModel().checkOrderCode(orderCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        // The response content is unused, and success alone advances the view to
                        // the goods-code step.
                        getView().resetToGoodsCode();
                    }

                    @Override
                    protected void onFailure(ApiException ae) {
                        // Any failure, whatever its code, sends focus back to the order-code
                        // field.
                        getView().focusOrderCode();
                    }
                });
    }
}
