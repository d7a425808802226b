/*
 * Builds the JSON request bodies for the receiving-details screen and hands each one to the
 * ApiService call that matches its response type. Every method fills a JsonObject, wraps it in a
 * RequestBase with an ApiType code, and returns the resulting Observable without subscribing; the
 * presenter does the subscribing. The code argument does two jobs: it decides which optional
 * fields are written, and it travels to the server in RequestBase.code. That lets one method serve
 * several receiving modes.
 */
package com.brilarix.pdascan.module.receivingmanagement.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingDetailsContract;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class ReceivingDetailsModel extends BaseModel implements ReceivingDetailsContract.ReceivingDetailsModel {

    @Override
    public Observable<BaseData<StandardDetails>> getDetails(int asnId, String barCode, String containerCode, int code) {
        JsonObject json = new JsonObject();
        json.addProperty("barCode",barCode);
        // Example: with the standard or container details code the body is barCode, containerCode
        // and asnId; with the no-container code it is barCode and containerCode; any other code
        // sends barCode alone.
        if (code== ApiType.API_RECEIVING_CONTAINER_DETAILS.code||code==ApiType.API_RECEIVING_STANDARD_DETAILS.code) {
            json.addProperty("containerCode",containerCode);
            json.addProperty("asnId",asnId);
        }
        if (code==ApiType.API_RECEIVING_NO_CONTAINER_DETAILS.code) {
            json.addProperty("containerCode",containerCode);
        }
        RequestBase requestBase = new RequestBase();
        requestBase.code = code;
        requestBase.requestEntity = json;
        return RxHttpUtils.createApi(ApiService.class).standardDetails(requestBase);

    }

    /**
     * The first and seventh ids change meaning with code. For the no-container post they become
     * containerId and itemId. For the container post they become asnDetailId and containerId, plus
     * pickBillCode. For any other code only asnDetailId is sent. Status, unit, date, quantity,
     * supplier and lot are always sent.
     */
    @Override
    public Observable<BaseData> submitReceiving(int asnDetailOrContainerId, int itemStatusId, int packageUnitId, String productDate, String receivedQuantity, int supplierId, int itemOrContainerId, int code, String pickBillCode, String lot) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("itemStatusId",itemStatusId);
        jsonObject.addProperty("packageUnitId",packageUnitId);
        jsonObject.addProperty("productDate",productDate);
        // receivedQuantity is passed on as the given string without parsing, so the server
        // receives it as a JSON string.
        jsonObject.addProperty("receivedQuantity",receivedQuantity);
        jsonObject.addProperty("supplierId",supplierId);
        if (code == ApiType.API_RECEIVING_NO_CONTAINER_DETAILS_POST.code) {
            jsonObject.addProperty("containerId",asnDetailOrContainerId);
            jsonObject.addProperty("itemId",itemOrContainerId);
        }else {
            jsonObject.addProperty("asnDetailId",asnDetailOrContainerId);
        }
        if (code == ApiType.API_RECEIVING_CONTAINER_DETAILS_POST.code) {
            jsonObject.addProperty("containerId",itemOrContainerId);
            jsonObject.addProperty("pickBillCode",pickBillCode);
        }
        jsonObject.addProperty("lot",lot);
        RequestBase requestBase = new RequestBase();
        requestBase.code = code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).submitBaseAction(requestBase);
    }

    @Override
    public Observable<BaseData<JsonObject>> checkContainer(String containerCode,String companyCode,int code) {
        JsonObject json = new JsonObject();
        json.addProperty("containerCode",containerCode);
        // companyCode is written only for the container-check code; other check codes send
        // containerCode alone.
        if (code==ApiType.API_RECEIVING_CONTAINER_CHECK.code){
            json.addProperty("companyCode",companyCode);
        }
        RequestBase requestBase = new RequestBase();
        requestBase.code = code;
        requestBase.requestEntity = json;
        return RxHttpUtils.createApi(ApiService.class).jsonPayload(requestBase);
    }

    @Override
    public Observable<BaseData<ResponseListBase<StandardDetails.ItemListBean>>> getItemList(int companyId) {
        JsonObject json = new JsonObject();
        json.addProperty("companyId",companyId);
        RequestBase requestBase = new RequestBase();
        // The code is fixed here, unlike in the other methods, so callers cannot choose the
        // endpoint; only companyId goes in the body.
        requestBase.code = ApiType.API_RECEIVING_GET_STATUS.code;
        requestBase.requestEntity = json;
        return RxHttpUtils.createApi(ApiService.class).standardItemList(requestBase);
    }
}
