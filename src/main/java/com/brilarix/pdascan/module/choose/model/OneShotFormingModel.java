/*
 * Wraps the one-shot forming requests: querying a move document, looking up a scanned barcode,
 * submitting a reviewed quantity, submitting a bol and querying the bol. Each method builds a
 * JsonObject, tags a RequestBase with its ApiType code and returns the ApiService Observable
 * unsubscribed. The bol code is optional for the three move document calls and is sent only when
 * non-empty, while submitBol always adds it.
 */
package com.brilarix.pdascan.module.choose.model;

import android.text.TextUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.choose.contract.OneShotFormingContract;
import com.brilarix.pdascan.module.choose.model.bean.BarCodeInfo;
import com.brilarix.pdascan.module.choose.model.bean.BolInfo;
import com.brilarix.pdascan.module.choose.model.bean.SubmitBolInfo;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class OneShotFormingModel extends BaseModel implements OneShotFormingContract.Model {

    @Override
    public Observable<BaseData<Object>> queryMoveDoc(String mvCode, String bolCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mvCode",mvCode);
        // TextUtils.isEmpty treats both null and an empty string as empty, so with no bol code the
        // key is left out of the request rather than sent blank.
        if(!TextUtils.isEmpty(bolCode)){
            jsonObject.addProperty("bolCode",bolCode);
        }

        RequestBase<JsonObject> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ONESHOT_FORMING_QUERY_MOVEDOC.code;
        requestBase.requestEntity = jsonObject;
        // The reply body is typed as plain Object, so callers read the data without a bean
        // mapping.
        return RxHttpUtils.createApi(ApiService.class).objectResult(requestBase);
    }

    @Override
    public Observable<BaseData<BolInfo>> submitMoveDoc(String mvCode, String barCode, String reViewQuantity, String bolCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mvCode",mvCode);
        jsonObject.addProperty("barCode",barCode);
        // The reviewed quantity is added as a JSON string, not a number, exactly as the caller
        // formatted it.
        jsonObject.addProperty("reViewQuantity",reViewQuantity);
        if(!TextUtils.isEmpty(bolCode)){
            jsonObject.addProperty("bolCode",bolCode);
        }

        RequestBase<JsonObject> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ONESHOT_FORMING_SUBMIT_MOVEDOC.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).bolInfoSimple(requestBase);
    }

    @Override
    public Observable<BaseData<BarCodeInfo>> queryBarCode(String mvCode, String barCode, String bolCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mvCode",mvCode);
        jsonObject.addProperty("barCode",barCode);
        if(!TextUtils.isEmpty(bolCode)){
            jsonObject.addProperty("bolCode",bolCode);
        }

        RequestBase<JsonObject> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ONESHOT_FORMING_QUERY_BARCODE.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).barCodeDetail(requestBase);
    }

    @Override
    public Observable<BaseData<SubmitBolInfo>> submitBol(String bolCode) {
        JsonObject jsonObject = new JsonObject();
        // Unlike the other calls, the bol code is added unconditionally, so it is sent even when
        // null or empty.
        jsonObject.addProperty("bolCode",bolCode);

        RequestBase<JsonObject> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ONESHOT_FORMING_SUBMIT_BOL.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).pickSubmitBolInfo(requestBase);
    }

    @Override
    public Observable<BaseData<BolInfo>> queryBol() {
        // queryBol sends a raw RequestBase with only its code set and no requestEntity, so this
        // call carries no parameters.
        RequestBase requestBase = new RequestBase();
        requestBase.code = ApiType.API_ONESHOT_FORMING_QUERY_BOL.code;
        return RxHttpUtils.createApi(ApiService.class).bolInfo(requestBase);
    }
}
