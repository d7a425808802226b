/*
 * Builds the request bodies for the personal-center screen and hands them to the ApiService
 * interface created by RxHttpUtils, returning the resulting Observables for the presenter to
 * subscribe to. Logout sends a bare numeric request code, while the version check wraps the
 * installed version code in a JSON object as the request entity.
 */
package com.brilarix.pdascan.module.personalcenter.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.personalcenter.contract.PersonalCenterContract;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class PersonalCenterModel extends BaseModel implements PersonalCenterContract.Model {

    @Override
    public Observable<BaseData<Object>> requestLogout() {
        RequestBase<Object> requestBase=new RequestBase<>();
        // The logout request sets only this numeric code and no requestEntity, while checkVersion
        // takes its code from ApiType.
        requestBase.code = 11000;
        return RxHttpUtils.createApi(ApiService.class).fetchObject(requestBase);
    }

    @Override
    public Observable<BaseData<VersionUpdateBean>> checkVersion(int versionCode) {

        JsonObject jsonObject=new JsonObject();
        // For example, versionCode 12 becomes the entity {"versionCode":12}.
        jsonObject.addProperty("versionCode",versionCode);

        RequestBase<JsonObject> requestBase=new RequestBase<>();
        requestBase.code = ApiType.API_CHECK_VERSION_CODE.code;
        requestBase.requestEntity = jsonObject;

        return RxHttpUtils.createApi(ApiService.class).versionUpdate(requestBase);
    }
}
