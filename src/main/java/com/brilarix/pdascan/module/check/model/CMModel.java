/*
 * Builds the request for one page of check tasks and returns the API call as an Observable,
 * leaving threading and subscription to the presenter.
 */
package com.brilarix.pdascan.module.check.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.check.contract.CMContract;
import com.brilarix.pdascan.module.check.model.bean.CMTaskEntity;

import io.reactivex.Observable;

public class CMModel extends BaseModel implements CMContract.Model {

    @Override
    public Observable<BaseData<CMTaskEntity>> queryTasks(int start, int limit, String type) {
        // The request pairs the list API code with the paging window (start, limit) and carries
        // the type string in requestEntity exactly as given.
        RequestBase request = new RequestBase<>();
        request.code = ApiType.API_CHECK_LIST_CODE.code;
        request.start = start;
        request.limit = limit;
        request.requestEntity = type;
        // A new API proxy is created on every call and the request goes to cmTask.
        return RxHttpUtils.createApi(ApiService.class).cmTask(request);
    }

}
