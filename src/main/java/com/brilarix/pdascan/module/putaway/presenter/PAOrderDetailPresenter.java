/*
 * Serves the order detail step of putaway with four server calls: loadBatchList lists batch
 * strings for an order and item, checkLocation validates a location, loadOrderDetail fetches the
 * detail for an order, item, batch and location, and submitPutaway posts a quantity to a location.
 * Every call runs the model observable through the scheduler transformer and the view's
 * bindLifecycle before subscribing a ProgressObserver. The presenter keeps no state, so keys such
 * as putawayIndexId and itemId must be supplied by the view on each call.
 */
package com.brilarix.pdascan.module.putaway.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.choose.model.bean.TaskList;
import com.brilarix.pdascan.module.putaway.contract.PAOrderDetailContract;
import com.brilarix.pdascan.module.putaway.model.PAOrderDetailModel;
import com.brilarix.pdascan.module.putaway.model.bean.PAODetailEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;

public class PAOrderDetailPresenter extends BasePresenter<PAOrderDetailContract.Model, PAOrderDetailContract.View> implements IPresenter<PAOrderDetailContract.View> {

    @Override
    protected PAOrderDetailContract.Model createModel() {
        return new PAOrderDetailModel();
    }


    public void loadBatchList(String putawayIndexId, String itemId){
        getModel().queryGoodsBatch(putawayIndexId, itemId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<TaskList<String>>(this) {
                    // Failure calls onGoodsQueryFailed, the same callback loadOrderDetail uses on
                    // failure.
                    @Override
                    protected void onFailure(ApiException e) {
                        getView().onGoodsQueryFailed();
                    }

                    @Override
                    protected void onSuccess(BaseData<TaskList<String>> data) {
                        // The view gets only the list from the TaskList wrapper, not the wrapper
                        // itself.
                        getView().showBatchList(data.getData().getList());
                    }
                });
    }

    public void checkLocation(String locationId){
        // The location is sent as a String here, while submitPutaway takes it as a long.
        getModel().checkLocation(locationId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        getView().onLocationCheckFailed();
                    }

                    @Override
                    protected void onSuccess(BaseData data) {
                        // Same outcome mapping as checkLocation in the goods detail presenter:
                        // onLocationChecked or onLocationCheckFailed, with the reply body unused.
                        getView().onLocationChecked();

                    }
                });
    }


    public void loadOrderDetail(String putawayIndexId, String itemId, String batchNum, String location) {
        // The four strings reach queryOrderDetail unchanged and in this order.
        getModel().queryOrderDetail(putawayIndexId, itemId, batchNum, location)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<PAOrderDetailEntity>(this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        getView().onGoodsQueryFailed();
                    }

                    @Override
                    protected void onSuccess(BaseData<PAOrderDetailEntity> data) {
                        getView().showOrderDetail(data.getData());
                    }
                });
    }

    /**
     * num is a String passed through without parsing, so any number check is left to the caller or
     * the server.
     */
    public void submitPutaway(String code, long locationId, String batchNumber, String num){
        getModel().putawayOrder(code, locationId, batchNumber, num)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<PAODetailEntity>(this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // Failure only reports status 40400; unlike submitContainer, no focus
                        // request follows.
                        getView().onStatusChanged(40400);
                    }

                    @Override
                    protected void onSuccess(BaseData<PAODetailEntity> data) {
                        // Success yields a PAODetailEntity, a different type from the order
                        // detail, which goes to showDetailCount.
                        getView().showDetailCount(data.getData());
                    }
                });
    }
}
