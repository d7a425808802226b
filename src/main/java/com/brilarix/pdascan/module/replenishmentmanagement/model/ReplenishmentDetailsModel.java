/*
 * Builds the requests for a replenishment detail lookup and for posting an inventory move. Each
 * request is a RequestBase that carries an API code and an entity. The observable from ApiService
 * is returned unsubscribed, so nothing is sent until the caller subscribes.
 */
package com.brilarix.pdascan.module.replenishmentmanagement.model;

import android.text.TextUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.replenishmentmanagement.contract.ReplenishmentDetailsContract;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class ReplenishmentDetailsModel extends BaseModel implements ReplenishmentDetailsContract.ReplenishmentModel {
    @Override
    public Observable<BaseData> moveInventory(int addInventoryId, String toLocation, String movedQuantityBU) {
        RequestBase requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_REPLENISHMENT_DETAILS_POST.code;
        // The JSON body is built even when it is not sent; for toLocation "A-01" and quantity "5"
        // it holds addInventoryId, toLocation and movedQuantityBU as three properties.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("addInventoryId", addInventoryId);
        jsonObject.addProperty("toLocation", toLocation);
        jsonObject.addProperty("movedQuantityBU", movedQuantityBU);
        // Without a target location only the id is sent
        if (TextUtils.isEmpty(toLocation)) {
            // TextUtils.isEmpty treats null and "" alike, so either one sends the bare int and
            // drops movedQuantityBU.
            requestBase.requestEntity = addInventoryId;
        } else {
            requestBase.requestEntity = jsonObject;
        }
        return RxHttpUtils.createApi(ApiService.class).submitRequest(requestBase);
    }

    @Override
    public Observable getReplenishmentDetails(int addInventoryId) {
        RequestBase requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_REPLENISHMENT_DETAILS.code;
        // The lookup always sends the bare id as its entity and goes to the replenishmentDetails
        // endpoint rather than submitRequest.
        requestBase.requestEntity = addInventoryId;
        return RxHttpUtils.createApi(ApiService.class).replenishmentDetails(requestBase);
    }
}
