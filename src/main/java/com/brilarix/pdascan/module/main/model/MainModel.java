/*
 * Builds the request objects for the main screen's two calls and returns the observables from the
 * ApiService proxy that RxHttpUtils creates. Subscribing and threading are left to the caller.
 */
package com.brilarix.pdascan.module.main.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.main.contract.MainContract;
import com.brilarix.pdascan.module.main.model.bean.MainInfo;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class MainModel extends BaseModel implements MainContract.Model {

    @Override
    public Observable<BaseData<VersionUpdateBean>> checkVersion(int versionCode) {
        JsonObject jsonObject = new JsonObject();
        // The version code goes into a JSON body under versionCode and travels as requestEntity,
        // while API_CHECK_VERSION_CODE selects the operation.
        jsonObject.addProperty("versionCode", versionCode);
        RequestBase request = new RequestBase();
        request.code = ApiType.API_CHECK_VERSION_CODE.code;
        request.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class)
                .versionUpdate(request);
    }

    @Override
    public Observable<BaseData<MainInfo>> getMainInfo() {
        // Only the code is set here; no requestEntity is attached.
        RequestBase request = new RequestBase();
        request.code = 10001;
        return RxHttpUtils.createApi(ApiService.class)
                .mainInfo(request);
    }
}
