/*
 * Four requests serve order putaway detail: listing the lot values for a barcode within an ASN,
 * fetching the task detail for one barcode and lot, checking a location code, and submitting a
 * task's quantity to a location. Each method packs its arguments into a Gson JsonObject and sets
 * the RequestBase code that picks the server operation. It returns the Observable from an
 * RxHttpUtils-built ApiService without subscribing, so the caller decides when the request runs.
 */
package com.brilarix.pdascan.module.putaway.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.choose.model.bean.TaskList;
import com.brilarix.pdascan.module.putaway.contract.PAOrderDetailContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAODetailEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * @description 订单上架详情-Model实现类
 */

public class PAOrderDetailModel extends BaseModel implements PAOrderDetailContract.Model {

    /**
     * 根据条码查询批次列表请求
     */
    @Override
    public Observable<BaseData<TaskList<String>>> queryGoodsBatch(String asnCode, String barCode) {
        JsonObject requestEntity = new JsonObject();
        requestEntity.addProperty("asnCode", asnCode);
        requestEntity.addProperty("barCode", barCode);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_PA_GOODS_QUERY_BATCH.code;
        context.requestEntity = requestEntity;
        // The reply is a TaskList of strings, read through the generic chooseStringTaskList call
        // rather than a putaway-specific one.
        return RxHttpUtils.createApi(ApiService.class).chooseStringTaskList(context);
    }

    @Override
    public Observable<BaseData<PAOrderDetailEntity>> queryOrderDetail(String asnCode, String barCode, String lot, String moveId) {
        JsonObject requestEntity = new JsonObject();
        requestEntity.addProperty("asnCode", asnCode);
        requestEntity.addProperty("barCode", barCode);
        requestEntity.addProperty("lot", lot);
        // Unlike the container request, the move reference here is a string sent as moveDocId, the
        // same type as the moveDocId carried by PAAsnListEntity.
        requestEntity.addProperty("moveDocId", moveId);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_ORDER_DETAIL.code;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).putawayOrderDetail(context);
    }

    /**
     * Builds exactly the request of the location check in PAGoodsDetailModel, with the same code
     * and ApiService call, but the reply is typed as a raw Observable.
     */
    @Override
    public Observable checkLocation(String location) {
        JsonObject requestEntity = new JsonObject();
        requestEntity.addProperty("locationCode", location);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_ORDER_CHECKLOC.code;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).submitBaseSimple(context);
    }

    @Override
    public Observable<BaseData<PAODetailEntity>> putawayOrder(String asnCode, long id, String location, String count) {
        JsonObject requestEntity = new JsonObject();
        requestEntity.addProperty("asnCode", asnCode);
        requestEntity.addProperty("taskId", id);
        requestEntity.addProperty("locationCode", location);
        // The quantity is sent as the caller's string, and the reply is parsed into a
        // PAODetailEntity holding countDetail.
        requestEntity.addProperty("quantity", count);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_ORDER_PUTAWAY.code;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).putawayOrderItemDetail(context);
    }

}
