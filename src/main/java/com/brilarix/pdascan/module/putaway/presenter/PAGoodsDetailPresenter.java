/*
 * Backs the goods detail step of putaway with three server calls: checkLocation validates a
 * location string, loadGoodsDetail fetches goods for a code and location id, and confirmGoods
 * posts the counted goods. Each call runs the model observable through the scheduler transformer
 * and the view's bindLifecycle, then maps ProgressObserver success and failure to view callbacks.
 * The presenter holds no fields, so the view must keep any result it needs for later calls.
 */
package com.brilarix.pdascan.module.putaway.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.putaway.contract.PAGoodsDetailContract;
import com.brilarix.pdascan.module.putaway.model.PAGoodsDetailModel;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;

public class PAGoodsDetailPresenter extends BasePresenter<PAGoodsDetailContract.Model, PAGoodsDetailContract.View> implements IPresenter<PAGoodsDetailContract.View> {


    @Override
    protected PAGoodsDetailContract.Model createModel() {
        return new PAGoodsDetailModel();
    }


    /**
     * Checks the location; the view gets onLocationChecked or onLocationCheckFailed.
     */
    public void checkLocation(String location){
        getModel().checkLocation(location)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        getView().onLocationCheckFailed();
                    }

                    @Override
                    protected void onSuccess(BaseData data) {
                        getView().onLocationChecked();
                    }
                });
    }

    /**
     * locationId is an int here, while confirmGoods takes a long.
     */
    public void loadGoodsDetail(String code, int locationId){
        getModel().queryGoodsDetail(code, locationId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<PAOrderDetailEntity>(this) {

                    @Override
                    protected void onSuccess(BaseData<PAOrderDetailEntity> data) {
                        getView().showGoodsDetail(data.getData());
                    }

                    // This empty handler means a failed detail query gives the view no callback at
                    // all, so nothing is cleared or reported from here.
                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }

    public void confirmGoods(String goodsCode, long locationId, int goodsNum, String goodsNumber, String goodStatus){
        // All five values go to confirmGoods as given; goodsNum is an int and goodsNumber a
        // separate string, and neither is checked here.
        getModel().confirmGoods(goodsCode, locationId, goodsNum, goodsNumber, goodStatus)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<PAOrderDetailEntity> (this) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // On failure the view first gets onStatusChanged with the fixed code 40400
                        // and then onConfirmSuccess; the exception is not read.
                        getView().onStatusChanged(40400);
                        getView().onConfirmSuccess();
                    }

                    @Override
                    protected void onSuccess(BaseData<PAOrderDetailEntity> data) {
                        // Success hands the server's PAOrderDetailEntity to showOrderDetail, not
                        // the values that were sent.
                        getView().showOrderDetail(data.getData());
                    }
                });
    }
}
