/*
 * Builds the two stock queries, one for goods and one for a warehouse, each as a paged request
 * returned as an unsubscribed Observable; the presenter chooses which to call, and nothing is sent
 * before it subscribes.
 */
package com.brilarix.pdascan.module.inventory.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.inventory.contract.StockContract;
import com.brilarix.pdascan.module.inventory.model.bean.GoodDetails;
import com.brilarix.pdascan.module.inventory.model.bean.WarehouseDetails;

import io.reactivex.Observable;

public class StockModel extends BaseModel implements StockContract.StockGoodsModel {

    @Override
    public Observable<BaseData<GoodDetails>> queryGoods(int start, int limit, int requestEntity) {
        // The goods query takes its entity as an int while the warehouse query below takes a
        // String; the request code and the ApiService method used together decide that the reply
        // is read as GoodDetails.
        RequestBase requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_STOCK_SEARCH_GOODS.code;
        requestBase.start = start;
        requestBase.limit = limit;
        requestBase.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).goodDetails(requestBase);
    }

    @Override
    public Observable<BaseData<WarehouseDetails>> queryWarehouse(int start, int limit, String requestEntity) {
        // Same request shape as queryGoods, differing only in the request code, the String entity
        // and the endpoint, which yields WarehouseDetails.
        RequestBase requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_STOCK_WAREHOUSE_DETAILS.code;
        requestBase.start = start;
        requestBase.limit = limit;
        requestBase.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).warehouseDetails(requestBase);
    }
}
