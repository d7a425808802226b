/*
 * Requests one page of ASN orders for putaway and returns an unsubscribed Observable of a
 * PAAsnEntity, which holds a count and the page's rows.
 */
package com.brilarix.pdascan.module.putaway.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.putaway.contract.PAOrderContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;

import io.reactivex.Observable;

/**
 * @description 订单上架-Model实现类
 */

public class PAOrderModel extends BaseModel implements PAOrderContract.Model {
    @Override
    public Observable<BaseData<PAAsnEntity>> queryAsnList(int start, int limit, String requestEntity) {
        RequestBase context = new RequestBase<>();
        context.code = ApiType.API_ORDER_ASN.code;
        // Paging is set on the RequestBase itself; requestEntity is passed through as a plain
        // string, not the JsonObject the other models build.
        context.start = start;
        context.limit = limit;
        context.requestEntity = requestEntity;
        return RxHttpUtils.createApi(ApiService.class).putawayAsn(context);
    }
}
