/*
 * Wraps a name-and-type lookup into one request and returns the unsubscribed server call, whose
 * list items stay untyped Objects for the presenter to cast.
 */
package com.brilarix.pdascan.module.inventory.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.inventory.contract.LookForContract;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class LookForModel extends BaseModel implements LookForContract.LookForModel {

    @Override
    public Observable<BaseData<ResponseListBase<Object>>> lookFor(String name, int type) {
        RequestBase requestBase = new RequestBase<>();
        // The entity is a JSON object with exactly two properties, e.g. name "M8" and type 1 give
        // {"name":"M8","type":1}; no start or limit is set here, unlike the paged searches.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("type", type);
        requestBase.code = ApiType.API_STOCK_LOOK_FOR.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).objectListPage(requestBase);
    }
}
