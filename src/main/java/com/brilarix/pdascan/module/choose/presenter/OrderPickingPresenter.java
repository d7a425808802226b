/*
 * Loads one page of the order-picking list. loadOrderPickingList passes the page index, page size
 * and a query string to the model and hands the whole OrderPickingEntity to showOrderPickingList
 * on success.
 */
package com.brilarix.pdascan.module.choose.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.choose.contract.OrderPickingContract;
import com.brilarix.pdascan.module.choose.model.OrderPickingModel;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;

public class OrderPickingPresenter extends BasePresenter<OrderPickingContract.Model, OrderPickingContract.View>
        implements IPresenter<OrderPickingContract.View> {

    @Override
    protected OrderPickingContract.Model createModel() {
        // Factory hook that returns a fresh OrderPickingModel for getModel.
        return new OrderPickingModel();
    }

    /**
     * No paging state is kept here, so the caller must track pageIndex and pageSize for each
     * request.
     */
    public void loadOrderPickingList(int pageIndex, int pageSize, String queryParams) {
        getModel().queryOrderPickingList(pageIndex, pageSize, queryParams)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<OrderPickingEntity>(this, false) {
                    @Override
                    protected void onSuccess(BaseData<OrderPickingEntity> o) {
                        // The entity goes to the view as a whole, without a null check and without
                        // unwrapping its list.
                        OrderPickingEntity data = o.getData();
                        getView().showOrderPickingList(data);
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // Both onListLoadFailed and hasData are called on failure; any reordering
                        // must keep this view contract intact.
                        getView().onListLoadFailed();
                        getView().hasData();
                    }

                });
    }
}
