/*
 * Declares the standard receiving list contract. The Model pages the order list by keywords and a
 * request code, searches orders by receiving ID, and creates a putaway order from an ASN ID. The
 * View shows a page, reports that an order was created, or clears the input.
 */
package com.brilarix.pdascan.module.receivingmanagement.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;

import java.util.List;

import io.reactivex.Observable;

public interface StandardReceivingContract {
    interface StandardReceivingModel extends IModel {
        // 获取标准单列表
        Observable<BaseData<ResponseListBase<StandardReceiving>>> getReceivingList(int pageIndex, int pageSize, String keywords, int requestCode);

        Observable<BaseData<Object>> createPutOrder(String asnId);

        Observable<BaseData<ResponseListBase<StandardReceiving>>> searchReceivings(String receivingId, int pageIndex, int pageSize, boolean isRefresh, String keywords);

    }

    interface StandardReceivingView extends IView {
        /**
         * showList carries the same isRefresh flag that searchReceivings takes.
         */
        void showList(List<StandardReceiving> list, boolean isRefresh);

        void onCreateSuccess();

        void clearEditText();
    }
}
