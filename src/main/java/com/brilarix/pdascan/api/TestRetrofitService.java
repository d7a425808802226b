/*
 * Declares a Retrofit call that posts with no body to a relative path and emits the reply as an
 * Observable of BaseData.
 */
package com.brilarix.pdascan.api;

import com.allen.library.bean.BaseData;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface TestRetrofitService {
    @POST("dpwms/appinterface")
    Observable<BaseData<Object>> postAppInterface();
}
