/*
 * Builds the requests behind the goods putaway detail screen: fetching a task of an ASN by index,
 * confirming that task at a location with a quantity, and checking a scanned location. Each method
 * puts its arguments into a Gson JsonObject and sets the RequestBase code that chooses the server
 * operation. It returns an unsubscribed Observable from the ApiService that RxHttpUtils creates.
 */
package com.brilarix.pdascan.module.putaway.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.putaway.contract.PAGoodsDetailContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * @description 货品批量上架详情-Model实现类
 */

public class PAGoodsDetailModel extends BaseModel implements PAGoodsDetailContract.Model {

    /**
     * Sends asnCode and taskIndex as the lookup key. The reply is parsed as a PAOrderDetailEntity,
     * whose taskID and taskIndex have the same types as the values confirmGoods sends back.
     */
    @Override
    public Observable<BaseData<PAOrderDetailEntity>> queryGoodsDetail(String asnCode, int taskIndex) {
        JsonObject requestEntity = new JsonObject();
        requestEntity.addProperty("asnCode", asnCode);
        requestEntity.addProperty("taskIndex", taskIndex);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_PA_GOODS_DETAIL.code;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).putawayOrderQuery(context);
    }

    @Override
    public Observable<BaseData<PAOrderDetailEntity>> confirmGoods(String asnCode, long taskId, int taskIndex, String location, String count) {
        JsonObject requestEntity = new JsonObject();
        requestEntity.addProperty("asnCode", asnCode);
        requestEntity.addProperty("taskId", taskId);
        requestEntity.addProperty("taskIndex", taskIndex);
        requestEntity.addProperty("locationCode", location);
        // quantity goes out as a JSON string exactly as passed, with no parsing or range check
        // here.
        requestEntity.addProperty("quantity", count);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_PA_GOODS_CONFIRM.code;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).putawayOrderLookup(context);
    }

    /**
     * 扫描储位请求
     */
    @Override
    public Observable<BaseData> checkLocation(String location) {
        JsonObject requestEntity = new JsonObject();
        requestEntity.addProperty("locationCode", location);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_ORDER_CHECKLOC.code;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).submitBaseSimple(context);
    }
}
