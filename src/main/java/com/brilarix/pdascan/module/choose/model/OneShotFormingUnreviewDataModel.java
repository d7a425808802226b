/*
 * Sends the two delete requests for unreviewed data, each as a JsonObject wrapped in a RequestBase
 * and posted through the same deleteUnreview endpoint method, differing only in the ApiType code
 * and the keys filled. Results come back as an unsubscribed Observable of DeleteUnreviewInfo.
 */
package com.brilarix.pdascan.module.choose.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.module.choose.contract.OneShotFormingUnreviewDataContract;
import com.brilarix.pdascan.module.choose.model.bean.DeleteUnreviewInfo;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.math.BigDecimal;

public class OneShotFormingUnreviewDataModel extends BaseModel implements OneShotFormingUnreviewDataContract.Model {


    @Override
    public Observable<BaseData<DeleteUnreviewInfo>> deleteUnreviewData(String mvCode, String barCode, String reViewQuantity, String unReviewId, BigDecimal unreviewQuantity) {
        JsonObject jsonObject = new JsonObject();
        // Parameters map to keys by position, not by name: mvCode fills flag, barCode fills
        // detailId, reViewQuantity fills billCode, unReviewId fills itemBarcode, and the
        // BigDecimal unreviewQuantity goes out as the numeric reViewQuantity.
        jsonObject.addProperty("flag",mvCode);
        jsonObject.addProperty("detailId",barCode);
        jsonObject.addProperty("billCode",reViewQuantity);
        jsonObject.addProperty("itemBarcode",unReviewId);
        jsonObject.addProperty("reViewQuantity",unreviewQuantity);

        RequestBase<JsonObject> requestBase = new RequestBase<>();
        requestBase.code = ApiType.API_ONESHOT_FORMING_UNREVIEW_DELETE.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).deleteUnreview(requestBase);
    }

    @Override
    public Observable<BaseData<DeleteUnreviewInfo>> deleteUnreviewByBarcode(String type, String unReviewId, String itemCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("flag", type);
        jsonObject.addProperty("id",unReviewId);
        jsonObject.addProperty("itemBarcode", itemCode);


        RequestBase<JsonObject> requestBase = new RequestBase<>();
        // This call uses the detail-review delete code rather than the one-shot forming code, so
        // the same endpoint method reaches a different server operation.
        requestBase.code = ApiType.API_DETAIL_REVIEW_UNREVIEW_DELETE.code;
        requestBase.requestEntity = jsonObject;
        return RxHttpUtils.createApi(ApiService.class).deleteUnreview(requestBase);
    }
}
