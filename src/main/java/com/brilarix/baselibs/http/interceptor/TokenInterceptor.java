package com.brilarix.baselibs.http.interceptor;

import android.text.TextUtils;

import com.brilarix.baselibs.utils.AppManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the saved session token as a "token" header to every request.
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read on every request, so a token saved at login applies from the next
        // request on.
        Request request = chain.request();
        String token = AppManager.getInstance().getUser().token;
        // Without a saved token (not logged in yet) the request goes on unchanged.
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        // header() replaces any token header already set, so the request never carries two.
        return chain.proceed(request.newBuilder().header("token", token).build());
    }
}
