/*
 * Builds requests for the receiving list screen: a paged list by ASN, a paged search by item code,
 * and the creation of a put order for an ASN. Each method fills a RequestBase and returns the
 * ApiService Observable unsubscribed. The two list calls carry start and limit for paging, which
 * the put-order call does not.
 */
package com.brilarix.pdascan.module.receivingmanagement.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.receivingmanagement.contract.StandardReceivingContract;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class StandardReceivingModel extends BaseModel implements StandardReceivingContract.StandardReceivingModel {
    @Override
    public Observable<BaseData<ResponseListBase<StandardReceiving>>> getReceivingList(int start, int limit, String asnId,int code) {
        RequestBase requestBase = new RequestBase();
        // The asnId string itself is the request entity here; it is not wrapped in a JSON object
        // as in the other two calls.
        requestBase.requestEntity = asnId;
        requestBase.start = start;
        requestBase.limit = limit;
        requestBase.code = code;
        return RxHttpUtils.createApi(ApiService.class).standardReceivingList(requestBase);
    }



    @Override
    public Observable<BaseData<ResponseListBase<StandardReceiving>>> searchReceivings(String asnId, int start, int limit, boolean showProgress, String itemCode) {
        JsonObject json = new JsonObject();
        // asnId must be a decimal integer string, or Integer.parseInt throws NumberFormatException
        // before any request is built. The parsed value is sent under the key asnDetailId.
        json.addProperty("asnDetailId",Integer.parseInt(asnId));
        json.addProperty("itemCode",itemCode);
        RequestBase requestBase = new RequestBase();
        // A fixed numeric code is used here instead of an ApiType constant.
        requestBase.code = 20007;
        requestBase.start = start;
        requestBase.limit = limit;
        requestBase.requestEntity = json;
        return RxHttpUtils.createApi(ApiService.class).standardReceivingPage(requestBase);
    }

    @Override
    public Observable<BaseData<Object>> createPutOrder(String asnId) {
        JsonObject json = new JsonObject();
        json.addProperty("asnId",asnId);
        RequestBase requestBase = new RequestBase();
        requestBase.code = ApiType.API_RECEIVING_CREATE_PUT_ORDER.code;
        requestBase.requestEntity = json;
        return RxHttpUtils.createApi(ApiService.class).actionObject(requestBase);
    }
}
