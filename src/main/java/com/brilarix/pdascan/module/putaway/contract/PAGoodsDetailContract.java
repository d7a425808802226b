package com.brilarix.pdascan.module.putaway.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;

import io.reactivex.Observable;

/**
 * @description 货品批量上架详情
 */
public interface PAGoodsDetailContract {

    /**
     * 货品批量上架详情-Model类
     */
    interface Model extends IModel {
        /**
         * taskIndex picks which task of the ASN to load, so stepping through tasks means calling
         * again with the next index.
         */
        Observable<BaseData<PAOrderDetailEntity>> queryGoodsDetail(String asnCode, int taskIndex);

        /**
         * count is passed as a String and sent to the server unchanged as "quantity"; no numeric
         * check happens here.
         */
        Observable<BaseData<PAOrderDetailEntity>> confirmGoods(String asnCode, long taskId, int taskIndex,
                                                               String location, String count);

        /**
         * The response body is untyped; only success or failure of the check matters to callers.
         */
        Observable<BaseData> checkLocation(String location);
    }

    /**
     * 货品批量上架详情-View类
     */
    interface View extends IView {
        void onLocationChecked();

        void onLocationCheckFailed();

        void showOrderDetail(PAOrderDetailEntity entity);

        void showGoodsDetail(PAOrderDetailEntity entity);

        /**
         * Called when the confirm request fails: the same task stays and the quantity field takes
         * the focus again. A confirm that succeeds calls showOrderDetail.
         */
        void onConfirmSuccess();
    }
}
