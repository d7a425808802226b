/*
 * Declares the order putaway detail contract. For an ASN and a scanned barcode, the Model lists
 * batches as strings and loads the detail for a chosen lot and move ID. It also checks a location
 * and puts away a task's count at that location, and the View has a callback for each of these
 * results.
 */
package com.brilarix.pdascan.module.putaway.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.TaskList;
import com.brilarix.pdascan.module.putaway.model.bean.PAODetailEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;

import java.util.List;

import io.reactivex.Observable;

/**
 * @description 订单上架详情
 */
public interface PAOrderDetailContract {

    /**
     * 订单上架详情-Model类
     */
    interface Model extends IModel {

        Observable<BaseData<TaskList<String>>> queryGoodsBatch(String asnCode, String barCode);

        Observable<BaseData<PAOrderDetailEntity>> queryOrderDetail(String asnCode, String barCode, String lot, String moveId);

        Observable<BaseData> checkLocation(String location);

        /**
         * taskID is a long, while the location and the count are both sent as Strings.
         */
        Observable<BaseData<PAODetailEntity>> putawayOrder(String asnCode, long taskID, String location, String count);
    }

    /**
     * 订单上架详情-View类
     */
    interface View extends IView {
        void onLocationCheckFailed();

        void showBatchList(List<String> batchList);

        void showOrderDetail(PAOrderDetailEntity entity);

        void onGoodsQueryFailed();

        void onLocationChecked();

        /**
         * The PAODetailEntity that putawayOrder returns has its own View method here, separate
         * from showOrderDetail.
         */
        void showDetailCount(PAODetailEntity count);
    }
}
