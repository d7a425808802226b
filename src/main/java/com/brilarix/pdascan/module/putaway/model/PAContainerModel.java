/*
 * Builds the two server requests of container putaway: queryContainer looks up a scanned container
 * code, and submitPutaway posts a location together with a move id. Each method fills a Gson
 * JsonObject and wraps it in a RequestBase whose code picks the server operation. It then returns
 * the Observable from an ApiService created by RxHttpUtils. Nothing here subscribes, so the
 * request runs only when the caller subscribes.
 */
package com.brilarix.pdascan.module.putaway.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.putaway.contract.PAContainerContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAContainerEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * @description 容器上架-Model实现类
 */

public class PAContainerModel extends BaseModel implements PAContainerContract.Model {

    /**
     * 容器上架请求
     */
    @Override
    public Observable submitPutaway(String location, long moveId) {
        JsonObject requestEntity = new JsonObject();
        // Gson writes a null location as JSON null rather than leaving the key out.
        requestEntity.addProperty("locationCode", location);
        requestEntity.addProperty("moveID", moveId);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_LOCATION_CODE.code;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).submitBaseLookup(context);
    }

    /**
     * 扫描容器请求
     */
    @Override
    public Observable<BaseData<PAContainerEntity>> queryContainer(String no) {
        JsonObject requestEntity = new JsonObject();
        requestEntity.addProperty("containerCode", no);
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_CONTAINER_CODE.code;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).putawayContainer(context);
    }
}
