package com.brilarix.pdascan.module.receivingmanagement.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;

import io.reactivex.Observable;

/**
 * Data access for the receiving list screen. requestCode selects which list endpoint is queried.
 */
public interface StandardReceivingContract$StandardReceivingModel extends IModel {
    // 获取标准单列表
    Observable<BaseData<ResponseListBase<StandardReceiving>>> getStandardReceivingList(int pageIndex, int pageSize, String keywords, int requestCode);

    Observable<BaseData<Object>> deleteReceiving(String putawayNo);

    /**
     * Looks up the detail lines of one receiving order, given as a string ID, filtered by keyword.
     */
    Observable<BaseData<ResponseListBase<StandardReceiving>>> searchReceivings(String receivingId, int pageIndex, int pageSize, boolean isRefresh, String keywords);

}
