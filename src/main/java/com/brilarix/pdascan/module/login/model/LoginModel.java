/*
 * Builds the three login-stage requests as Gson JSON bodies, each wrapped in a RequestBase with a
 * numeric request code, and hands each to the ApiService proxy from RxHttpUtils. The Observable
 * goes back to the caller unsubscribed. The warehouse request reads the user stored in AppManager,
 * so it only works after a login has saved that user.
 */
package com.brilarix.pdascan.module.login.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.http.model.User;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.EncodeUtils;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.login.contract.LoginContract;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.login.model.bean.WarehouseAndVersion;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract.Model {
    @Override
    public Observable<BaseData<User>> requestLogin(String username, String pwd) {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        // The password is sent Base64-encoded from pwd's bytes in the platform default charset; a
        // null pwd throws here before any request is built.
        body.addProperty("password", EncodeUtils.encodeBase64(pwd.getBytes()));
        body.addProperty("privacyPolicyAgree", "Y");
        RequestBase<JsonObject> entity = new RequestBase<>();
        entity.code = 10000;
        entity.requestEntity = body;
        return RxHttpUtils.createApi(ApiService.class).userInfo(entity);
    }

    @Override
    public Observable<BaseData<VersionUpdateBean>> requestVersionCheck(int version) {
        JsonObject body = new JsonObject();
        body.addProperty("versionCode", version);
        RequestBase<JsonObject> entity = new RequestBase<>();
        entity.code = ApiType.API_CHECK_VERSION_CODE.code;
        entity.requestEntity = body;
        return RxHttpUtils.createApi(ApiService.class).versionUpdate(entity);
    }

    @Override
    public Observable<BaseData<WarehouseAndVersion>> requestWarehouseLogin(String warehouseId,String warehouseCode,String version) {
        JsonObject body = new JsonObject();
        body.addProperty("warehouse", warehouseId);
        body.addProperty("warehouseCode", warehouseCode);
        // getUser() must already hold the logged-in user; LoginPresenter.login saves it before it
        // can call selectWarehouse.
        body.addProperty("userLoginName", AppManager.getInstance().getUser().userLoginName);
        RequestBase<JsonObject> entity = new RequestBase<>();
        entity.code = 10003;
        // Only this request sets the envelope's version, taken from the chosen warehouse's version
        // name.
        entity.version = version;
        entity.requestEntity = body;
        return RxHttpUtils.createApi(ApiService.class).warehouseVersion(entity);
    }
}
