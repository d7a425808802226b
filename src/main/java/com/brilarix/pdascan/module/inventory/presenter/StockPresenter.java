/*
 * Runs the two stock queries and forwards each reply's data straight to the view with no parsing,
 * goods to showGoods and warehouses to showWarehouse. Each call composes the model's Observable
 * with the scheduler switch and the view's lifecycle binding, then subscribes with a
 * ProgressObserver tied to this presenter. Neither method keeps state here, so each call stands on
 * its own.
 */
package com.brilarix.pdascan.module.inventory.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.inventory.contract.StockContract;
import com.brilarix.pdascan.module.inventory.model.StockModel;
import com.brilarix.pdascan.module.inventory.model.bean.GoodDetails;
import com.brilarix.pdascan.module.inventory.model.bean.WarehouseDetails;

public class StockPresenter extends BasePresenter<StockContract.StockGoodsModel, StockContract.StockGoodsView>
        implements IPresenter<StockContract.StockGoodsView> {

    @Override
    protected StockContract.StockGoodsModel createModel() {
        return new StockModel();
    }

    /**
     * isRefresh is not sent to the server; the observer captures it and hands it to showGoods
     * unchanged with the reply, so the view gets back the flag it asked with.
     */
    public void queryGoods(int start, int limit, int requestEntity, boolean isRefresh) {
        getModel().queryGoods(start, limit, requestEntity).compose(Transformer.switchSchedulers()).compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<GoodDetails>(this) {

                    @Override
                    protected void onSuccess(BaseData<GoodDetails> entity) {
                        // entity.getData() is passed as is, so the view must accept null when the
                        // reply carries no data.
                        getView().showGoods(entity.getData(), isRefresh);
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }

    public void queryWarehouse(int start, int limit, String requestEntity, boolean isRefresh) {
        getModel().queryWarehouse(start, limit, requestEntity).compose(Transformer.switchSchedulers()).compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<WarehouseDetails>(this) {

                    @Override
                    protected void onSuccess(BaseData<WarehouseDetails> entity) {
                        // As on the goods path, the data, possibly null, and the caller's
                        // isRefresh flag go to showWarehouse together.
                        getView().showWarehouse(entity.getData(), isRefresh);
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }
}
