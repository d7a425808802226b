/*
 * Fetches a page of the order picking list: start and limit set paging on the RequestBase, and the
 * requestEntity string goes out unchanged as the body entity. The ApiType code selects the list
 * operation, and the Observable is returned unsubscribed.
 */
package com.brilarix.pdascan.module.choose.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.choose.contract.OrderPickingContract;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;

import io.reactivex.Observable;

public class OrderPickingModel extends BaseModel implements OrderPickingContract.Model {


    @Override
    public Observable<BaseData<OrderPickingEntity>> queryOrderPickingList(int start, int limit, String requestEntity) {
        RequestBase<String> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ORDER_PICKING_LIST.code;
        requestBase.start = start;
        requestBase.limit = limit;
        requestBase.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).orderPicking(requestBase);
    }
}
