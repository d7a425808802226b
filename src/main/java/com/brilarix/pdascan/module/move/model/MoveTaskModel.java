/*
 * Builds the paged request for the move task list. The filter text goes into the JSON body under
 * "data". The paging values go on the RequestBase wrapper itself, not in the body.
 */
package com.brilarix.pdascan.module.move.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.move.contract.MoveTaskContract;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class MoveTaskModel extends BaseModel implements MoveTaskContract.Model {
    @Override
    public Observable<BaseData<MoveTaskEntity>> loadMoveTasks(int start, int limit, String data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", data);
        RequestBase request = new RequestBase();
        request.requestEntity = jsonObject;
        // start and limit are passed through unchanged, with no range check.
        request.start = start;
        request.limit = limit;
        request.code = ApiType.API_MOVE_LIST_CODE.code;
        return RxHttpUtils.createApi(ApiService.class).moveTaskEntity(request);

    }
}
