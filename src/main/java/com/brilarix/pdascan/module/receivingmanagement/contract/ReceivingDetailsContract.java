/*
 * Declares the receiving detail contract. The Model loads a standard order's details filtered by
 * keywords, supplier and container, lists the items of one detail line, and checks a container
 * code with a company code. It also submits a receipt with planned and actual counts, and the View
 * renders items and details, reports a passed container check, or resets the form.
 */
package com.brilarix.pdascan.module.receivingmanagement.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;

public interface ReceivingDetailsContract {
    interface ReceivingDetailsModel extends IModel {

        Observable<BaseData<StandardDetails>> getDetails(int standardID, String keywords, String supplierNo, int containerId);

        Observable<BaseData<ResponseListBase<StandardDetails.ItemListBean>>> getItemList(int detailedID);

        Observable<BaseData<JsonObject>> checkContainer(String containerCode, String companyCode, int code);

        /**
         * isReceipt and isRepeat are passed as ints, not booleans, alongside the device ID and the
         * creating user.
         */
        Observable<BaseData> submitReceiving(int standardID, int detailedID, int isReceipt, String keywords, String itemCode, int numPlan, int numActual, int isRepeat, String deviceId, String createUser);

    }

    /**
     * onContainerChecked hands back an int container ID, the same type that getDetails takes as
     * containerId.
     */
    interface ReceivingDetailsView extends IView {
        //渲染商品列表
        void showItems(List<StandardDetails.ItemListBean> items);

        //托盘校验通过
        void onContainerChecked(int containerId, boolean pickBillCode);

        //清空商品详情
        void resetDetails(boolean finished, boolean clearContainerNumber);

        //渲染详细数据
        void showDetails(StandardDetails details);
    }
}
