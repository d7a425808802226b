/*
 * Drives the order-picking detail screen. Each public method makes one OPDetailModel request,
 * switches schedulers, applies the view's bindLifecycle, and routes the result through a
 * ProgressObserver to a view callback. loadGoodsDetails passes goods found by barcode to
 * showGoodsDetails. loadOutDetailEntity sends commitOrderPicking and passes the returned entity to
 * showOrderPickingDetail. loadDetailEntityByNumber sends getOrderPickingDetail and passes its
 * entity to showCommitResult. Both detail calls report failure through hasData, while the goods
 * query calls nothing on failure.
 */
package com.brilarix.pdascan.module.choose.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.choose.contract.OPDetailContract;
import com.brilarix.pdascan.module.choose.model.OPDetailModel;
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingGoodsDetails;

public class OPDetailPresenter extends BasePresenter<OPDetailContract.Model, OPDetailContract.View>
        implements IPresenter<OPDetailContract.View> {

    /**
     * Overrides BasePresenter's factory hook with a new OPDetailModel, which getModel then
     * supplies.
     */
    @Override
    protected OPDetailContract.Model createModel() {
        return new OPDetailModel();
    }

    public void loadGoodsDetails(String moveDocCode, String barCode, long workDocId) {
        getModel().queryGoodsByBarcode(moveDocCode, barCode, workDocId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<OrderPickingGoodsDetails>(this) {
                    @Override
                    protected void onSuccess(BaseData<OrderPickingGoodsDetails> baseData) {
                        // The goods are shown first and dismissAll follows. loadOutDetailEntity
                        // never calls dismissAll.
                        getView().showGoodsDetails(baseData.getData());
                        getView().dismissAll();
                    }

                    // Failure is ignored, so the view gets no callback for a failed goods query.
                    @Override
                    protected void onFailure(ApiException e) {
                    }
                });
    }

    /**
     * All seven arguments go unchanged to commitOrderPicking, with batchNum passed as a double.
     */
    public void loadOutDetailEntity(long moveDocId, long workDocId, String movDocCode, String companyName, String outBinCode, double batchNum, int nextNumber) {
        getModel().commitOrderPicking(moveDocId, workDocId, movDocCode, companyName, outBinCode, batchNum, nextNumber)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<OPDetailEntity>(this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // A failed commit calls hasData, the same callback that
                        // loadDetailEntityByNumber uses on failure.
                        getView().hasData();
                    }

                    @Override
                    protected void onSuccess(BaseData<OPDetailEntity> o) {
                        // The entity is passed on to the view without a null check.
                        OPDetailEntity data = o.getData();
                        getView().showOrderPickingDetail(data);
                    }
                });
    }

    public void loadDetailEntityByNumber(long workDocId, String movDocCode, int nextNumber) {
        getModel().getOrderPickingDetail(workDocId, movDocCode, nextNumber)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<OPDetailEntity>(this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        getView().hasData();
                    }

                    @Override
                    protected void onSuccess(BaseData<OPDetailEntity> o) {
                        OPDetailEntity data = o.getData();
                        // Unlike the commit path, the fetched entity goes to showCommitResult and
                        // dismissAll follows.
                        getView().showCommitResult(data);
                        getView().dismissAll();
                    }
                });
    }
}
