/*
 * Builds the paged inventory search request and returns the server call as an Observable without
 * subscribing to it, so nothing is sent until a presenter subscribes.
 */
package com.brilarix.pdascan.module.inventory.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.inventory.contract.InventorySearchContract;
import com.brilarix.pdascan.module.inventory.model.bean.SearchDetails;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class InventorySearchSearchModel extends BaseModel implements InventorySearchContract.InventorySearchMode {

    @Override
    public Observable<BaseData<SearchDetails<JsonObject>>> search(int start, int limit, String requestEntity, boolean isRefresh) {
        // start and limit set the paging window and requestEntity is the raw search text; the
        // reply is typed so its inner data stays an untyped JsonObject for the presenter to parse
        // by result type.
        RequestBase requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_STOCK_LOOK_FOR.code;
        requestBase.start = start;
        requestBase.limit = limit;
        requestBase.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).searchDetails(requestBase);
    }
}
