/*
 * Rewrites every outgoing OkHttp request with a fixed set of client headers: app version, device
 * model, OS, OS version, timestamp and a composed User-Agent. Values are sanitised to printable
 * ASCII first.
 */
package com.brilarix.baselibs.http.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.brilarix.baselibs.utils.AppUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder headers = request.newBuilder();
        // Only User-Agent is removed first. addHeader appends, so any other header of the same
        // name already on the request stays alongside the new one.
        headers.removeHeader("User-Agent");
        // For example, app version "1.0" on Android "11" gives "PDA/1.0 (Linux; Android 11;
        // <manufacturer> Build/<id>)".
        String userAgent = String.format("%s/%s (Linux; Android %s; %s Build/%s)", "PDA", AppUtils.getAppVersionName(), Build.VERSION.RELEASE, Build.MANUFACTURER, Build.ID);
        // A TreeMap makes the headers get added in key-sorted order.
        Map<String, String> header = new TreeMap<>();
        header.put("User-Agent", userAgent);
        header.put("AppVersion", AppUtils.getAppVersionName());
        header.put("Model", Build.MODEL);
        header.put("OS", "Android");
        header.put("OSVersion", Build.VERSION.RELEASE);
        header.put("Timestamp", String.valueOf(System.currentTimeMillis()));
        for (Map.Entry<String, String> entry : header.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (!TextUtils.isEmpty(v)) {
                // OkHttp rejects header values containing control or non-ASCII characters, so
                // these are replaced first.
                headers.addHeader(k, toAsciiHeaderValue(v));
            } else {
                headers.addHeader(k, "");
            }
        }

        return chain.proceed(headers.build());
    }

    private static String toAsciiHeaderValue(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Tab and 0x20–0x7e pass through unchanged; anything else becomes '?'. For example,
            // "Café" becomes "Caf?".
            sb.append(((c < 0x20 && c != '\t') || c > 0x7e) ? '?' : c);
        }
        return sb.toString();
    }
}
