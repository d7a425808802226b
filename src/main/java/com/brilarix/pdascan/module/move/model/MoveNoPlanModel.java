/*
 * Builds the server requests for moving stock without a plan. Each method packs its arguments into
 * a Gson JsonObject and wraps it in a RequestBase tagged with an ApiType code. It then returns the
 * Observable from the ApiService created by RxHttpUtils. The four calls cover the screen's lookups
 * and its final step: company for a source location, goods for a barcode, destination location
 * check, and the move commit. No state is kept between calls.
 */
package com.brilarix.pdascan.module.move.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.move.contract.MoveNoPlanContract;
import com.brilarix.pdascan.module.move.model.bean.CompanyEntity;
import com.brilarix.pdascan.module.move.model.bean.GoodsInfoEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 无计划移库
 */
public class MoveNoPlanModel extends BaseModel implements MoveNoPlanContract.Model {
    @Override
    public Observable<BaseData<CompanyEntity>> loadCompany(String originLocationCode) {
        // The source location goes under key "locationCode" here, not "originLocationCode" as in
        // the goods and commit requests.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("locationCode", originLocationCode);
        RequestBase request = new RequestBase();
        request.requestEntity = jsonObject;
        // The ApiType code on the wrapper names the server operation; the JSON body only carries
        // its parameters.
        request.code = ApiType.API_MOVE_NOPLAN_COMPANY_CODE.code;
        return RxHttpUtils.createApi(ApiService.class).companyInfo(request);
    }


    @Override
    public Observable<BaseData<GoodsInfoEntity>> loadGoodsInfo(String originLocationCode, String itemBarcord,long companyId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("originLocationCode", originLocationCode);
        jsonObject.addProperty("itemBarCode", itemBarcord);
        // companyId is added as a number, so the JSON holds a numeric value rather than text.
        jsonObject.addProperty("companyId", companyId);
        RequestBase request = new RequestBase();
        request.requestEntity = jsonObject;
        request.code = ApiType.API_GOODS_INFO.code;
        return RxHttpUtils.createApi(ApiService.class).goodsInfo(request);
    }

    @Override
    public Observable<BaseData> commitMove(Map<String, Object> map) {
        // Map values are cast without checks: quantity must be a boxed Double and companyId a
        // boxed Long. For example, an Integer 5 for quantity throws ClassCastException, and a
        // missing quantity or companyId throws NullPointerException on unboxing.
        JsonObject jsonObject = new JsonObject();
        // A missing String key yields null, which Gson stores as a JSON null property.
        jsonObject.addProperty("originLocationCode", (String) map.get("originLocationCode"));
        jsonObject.addProperty("itemBarCode", (String) map.get("itemBarCode"));
        jsonObject.addProperty("quantity", (double) map.get("quantity"));
        jsonObject.addProperty("objectiveLocationCode", (String) map.get("objectiveLocationCode"));
        jsonObject.addProperty("companyId", (long) map.get("companyId"));
        jsonObject.addProperty("itemId", (String) map.get("itemId"));
        jsonObject.addProperty("lot", (String) map.get("lot"));
        RequestBase request = new RequestBase();
        request.requestEntity = jsonObject;
        request.code = ApiType.API_MOVE_NOPLAN_COMMIT_CODE.code;
        // The commit uses submitBaseOnly because the result carries no typed payload, only success
        // or failure.
        return RxHttpUtils.createApi(ApiService.class).submitBaseOnly(request);
    }

    @Override
    public Observable<BaseData> checkLocation(String objectiveLocationCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("locationCode", objectiveLocationCode);
        RequestBase request = new RequestBase();
        request.requestEntity = jsonObject;
        request.code = ApiType.API_MOVE_NOPLAN_CHECKLOC_CODE.code;
        // Only whether the call succeeds matters to the caller, so no payload type is given.
        return RxHttpUtils.createApi(ApiService.class).submitBaseResult(request);
    }
}
