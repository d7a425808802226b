/*
 * Wraps one paging request for the replenishment list. The caller's page, page size, filter text
 * and API code go unchanged into a RequestBase, and the unsubscribed observable from
 * ApiService.replenishmentList is returned.
 */
package com.brilarix.pdascan.module.replenishmentmanagement.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.module.replenishmentmanagement.contract.ReplenishmentManagementContract;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;

import io.reactivex.Observable;

public class ReplenishmentManagementModel extends BaseModel implements ReplenishmentManagementContract.ReplenishmentManagementModel {
    @Override
    public Observable<BaseData<ResponseListBase<ReplenishmentList>>> getReplenishmentList(int page, int pageSize, String requestEntity, int code) {
        RequestBase requestBase = new RequestBase<>();
        requestBase.code = code;
        requestBase.limit = pageSize;
        // The page value is stored as start without conversion, so whether it counts pages or rows
        // is left to the caller and the server.
        requestBase.start = page;
        requestBase.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).replenishmentList(requestBase);
    }
}
