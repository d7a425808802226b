/*
 * Builds the server requests for inbound serial-number entry and returns them as RxJava
 * Observables without subscribing. Each method fills a Gson JsonObject with the server's field
 * names and wraps it in a RequestBase. The RequestBase code, taken from ApiType, selects the
 * operation, and the request goes to an ApiService proxy created by RxHttpUtils. Nothing is sent
 * until a presenter subscribes, and the class keeps no state between calls.
 */
package com.brilarix.pdascan.module.sncode.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.sncode.contract.SNCInputContract;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * @desc   : sn码录入
 */
public class SNCInputModel extends BaseModel implements SNCInputContract.Model {
    /**
     * Sends one scanned serial number for an order line. Its itemId and asnDetailId parameters
     * match the fields of the same names that SNGoodsInfoEntity carries back from queryGoodsInfo.
     */
    @Override
    public Observable<BaseData<SNCommitEntity>> commitSNInput(String orderCode, String goodsCode,
                                                              String snCode, String itemId, String asnDetailId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("asnCode", orderCode);
        jsonObject.addProperty("itemBarCode", goodsCode);
        // The key is spelled SNCode here but snCode in SNCOutputModel. Keep each spelling as it
        // stands, since JSON object keys are case-sensitive.
        jsonObject.addProperty("SNCode", snCode);
        jsonObject.addProperty("itemId", itemId);
        jsonObject.addProperty("asnDetailId", asnDetailId);
        RequestBase<JsonObject> jsonObjectRequestBase = new RequestBase<>();
        jsonObjectRequestBase.code = ApiType.API_SNCODE_INPUT_COMMIT_CODE.code;
        jsonObjectRequestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).snCommit(jsonObjectRequestBase);
    }

    /**
     * Callers act only on success or failure, so this goes through submitBaseEmpty with an untyped
     * BaseData and no entity type.
     */
    @Override
    public Observable<BaseData> checkOrderCode(String orderCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("asnCode", orderCode);
        RequestBase<JsonObject> jsonObjectRequestBase = new RequestBase<>();
        jsonObjectRequestBase.code = ApiType.API_SNCODE_INPUT_CHECK_CODE.code;
        jsonObjectRequestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).submitBaseEmpty(jsonObjectRequestBase);
    }

    @Override
    public Observable<BaseData<SNGoodsInfoEntity>> queryGoodsInfo(String code, String itemBarCode) {
        JsonObject jsonObject = new JsonObject();
        // The order is sent under asnCode next to the scanned barcode; the outbound lookup uses
        // the key code instead.
        jsonObject.addProperty("asnCode", code);
        jsonObject.addProperty("itemBarCode", itemBarCode);
        RequestBase<JsonObject> jsonObjectRequestBase = new RequestBase<>();
        jsonObjectRequestBase.code = ApiType.API_SNCODE_INPUT_GOODSINFO_CODE.code;
        jsonObjectRequestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).snGoodsInfo(jsonObjectRequestBase);
    }
}
