/*
 * Covers working through one pick order. The detail load is keyed by a numeric moveDocId, its code
 * and nextNumber. The barcode query adds a moveDetailId string, and the commit sends a work doc
 * id, location code, item code and a double quantity, repeating the doc id, code and nextNumber.
 * Detail load and commit both answer with OPDetailEntity, and the view has one display for each of
 * the three calls.
 */
package com.brilarix.pdascan.module.choose.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingGoodsDetails;
import io.reactivex.Observable;

public interface OPDetailContract {

    interface Model extends IModel {

        /**
         * 作业单详情接口
         */
        Observable<BaseData<OPDetailEntity>> getOrderPickingDetail(long moveDocId, String movedocCode, int nextNumber);


        /**
         * 通过条码调用API查询商品明细
         */
        Observable<BaseData<OrderPickingGoodsDetails>> queryGoodsByBarcode(String itemCode,String moveDetailId,long moveDocId);

        /**
         * 提交
         */
        Observable<BaseData<OPDetailEntity>> commitOrderPicking(long workDocId, long moveDocId, String movedocCode,String locationCode,String itemCode,double moveQty,int nextNumber);


    }

    interface View extends IView{

        /**
         * 显示作业单详情
         */
        void showOrderPickingDetail(OPDetailEntity oPDetailEntity);

        /**
         * 请求条码，显示该商品的明细
         */
        void showGoodsDetails(OrderPickingGoodsDetails goodsDetails);

        /**
         * 显示提交结果
         */
        void showCommitResult(OPDetailEntity opDetailEntity);

    }
}
