/*
 * Builds the JSON requests for the pick detail screen and hands each to the ApiService that
 * RxHttpUtils creates, returning its Observable without subscribing. Each method fills a
 * JsonObject, wraps it in a RequestBase tagged with an ApiType code that selects the server
 * operation, and sends it; nothing is cached or shared between calls. The detail query and the
 * commit both yield OPDetailEntity, so a commit's reply has the same shape as a detail load.
 */
package com.brilarix.pdascan.module.choose.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.choose.contract.OPDetailContract;
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingGoodsDetails;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class OPDetailModel extends BaseModel implements OPDetailContract.Model {

    @Override
    public Observable<BaseData<OPDetailEntity>> getOrderPickingDetail(long moveDocId, String movedocCode, int nextNumber) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("moveDocId",moveDocId);
        jsonObject.addProperty("movedocCode",movedocCode);
        jsonObject.addProperty("nextNumber",nextNumber);
        RequestBase<JsonObject> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ORDER_PICKING_DETAIL.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).opDetailQuery(requestBase);
    }

    @Override
    public Observable<BaseData<OrderPickingGoodsDetails>> queryGoodsByBarcode(String itemCode, String moveDetailId, long moveDocId) {
        JsonObject jsonObject = new JsonObject();
        // Key names differ from parameter names: itemCode is sent as itemBarCode and moveDetailId
        // as barcode, while moveDocId goes out under movedocId with a lowercase d.
        jsonObject.addProperty("itemBarCode",itemCode);
        jsonObject.addProperty("barcode",moveDetailId);
        jsonObject.addProperty("movedocId",moveDocId);
        RequestBase<JsonObject> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ORDER_PICKING_GOODSCODE.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).orderPickingGoods(requestBase);
    }

    @Override
    public Observable<BaseData<OPDetailEntity>> commitOrderPicking(long workDocId, long moveDocId, String movedocCode, String locationCode, String itemCode, double moveQty, int nextNumber) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workDocId",workDocId);
        jsonObject.addProperty("moveDocId",moveDocId);
        // The commit spells this key moveDocCode, unlike the movedocCode key the detail query
        // uses, so each key must match its own endpoint.
        jsonObject.addProperty("moveDocCode",movedocCode);
        jsonObject.addProperty("locationCode",locationCode);
        jsonObject.addProperty("itemCode",itemCode);
        // moveQty is added as a JSON number from the double, so fractional quantities are sent as
        // they are.
        jsonObject.addProperty("moveQty",moveQty);
        jsonObject.addProperty("nextNumber",nextNumber);
        RequestBase<JsonObject> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ORDER_PICKING_COMMIT.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).opDetail(requestBase);
    }
}
