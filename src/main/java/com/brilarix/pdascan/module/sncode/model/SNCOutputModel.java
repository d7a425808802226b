/*
 * Builds the server requests for outbound serial-number scanning and returns each as an
 * unsubscribed Observable. Each method packs its arguments into a JsonObject and wraps it in a
 * RequestBase tagged with an outbound ApiType code. Order lookups here send the order under the
 * key code rather than asnCode. The commit identifies the line by itemId and moveDocDetailId
 * rather than by order and barcode.
 */
package com.brilarix.pdascan.module.sncode.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.sncode.contract.SNCOutputContract;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * @desc   : sn码出库
 */
public class SNCOutputModel extends BaseModel implements SNCOutputContract.Model {
    /**
     * moveDocDetailId matches the field of that name in SNGoodsInfoEntity. The commit shares the
     * snCommit endpoint and the SNCommitEntity reply with the inbound flow; only the ApiType code
     * tells the two apart.
     */
    @Override
    public Observable<BaseData<SNCommitEntity>> commitSNOutput(String itemId, String moveDocDetailId, String snCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("itemId", itemId);
        jsonObject.addProperty("moveDocDetailId", moveDocDetailId);
        jsonObject.addProperty("snCode", snCode);
        RequestBase<JsonObject> jsonObjectRequestBase = new RequestBase<>();
        jsonObjectRequestBase.code = ApiType.API_SNCODE_OUTPUT_COMMIT_CODE.code;
        jsonObjectRequestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).snCommit(jsonObjectRequestBase);
    }

    /**
     * Untyped BaseData is enough here, because callers use only whether the check succeeded.
     */
    @Override
    public Observable<BaseData> checkOrderCode(String orderCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", orderCode);
        RequestBase<JsonObject> jsonObjectRequestBase = new RequestBase<>();
        jsonObjectRequestBase.code = ApiType.API_SNCODE_OUTPUT_CHECK_CODE.code;
        jsonObjectRequestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).submitBaseEmpty(jsonObjectRequestBase);
    }

    @Override
    public Observable<BaseData<SNGoodsInfoEntity>> queryGoodsInfo(String code, String itemBarCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("itemBarCode", itemBarCode);
        RequestBase<JsonObject> jsonObjectRequestBase = new RequestBase<>();
        jsonObjectRequestBase.code = ApiType.API_SNCODE_OUTPUT_GOODSINFO_CODE.code;
        jsonObjectRequestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).snGoodsInfo(jsonObjectRequestBase);
    }
}
