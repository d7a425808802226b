package com.brilarix.pdascan.module.replenishmentmanagement.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;

import io.reactivex.Observable;

/**
 * Paged fetch of replenishment tasks; code selects the endpoint type the request is tagged with.
 */
public interface ReplenishmentManagementContract$ReplenishmentManagementModel extends IModel {
    /**
     * start and limit go straight into the request's start and limit fields.
     */
    Observable<BaseData<ResponseListBase<ReplenishmentList>>> getReplenishmentList(int start, int limit, String entity, int code);
}
