/*
 * Stand-in for RxHttpUtils' OkHttpConfig (com.allen.library.config), which no registry here
 * serves: builds the shared OkHttpClient (interceptors, disk cache, timeouts, debug log) on
 * OkHttp 3.14.
 */
package com.allen.library.config;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpConfig {

    private static final String TAG = "OkHttpConfig";

    public static class Builder {
        private final Context context;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean cacheEnabled;
        private String cachePath;
        private long cacheMaxSize;
        private long readTimeout;
        private long writeTimeout;
        private long connectTimeout;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addInterceptors(Interceptor... interceptors) {
            this.interceptors.addAll(Arrays.asList(interceptors));
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCacheMaxSize(long cacheMaxSize) {
            this.cacheMaxSize = cacheMaxSize;
            return this;
        }

        /** In seconds, like the other two timeouts; 0 keeps OkHttp's default. */
        public Builder setReadTimeout(long seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public Builder setConnectTimeout(long seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        /** When on, each request and its response code are written to logcat. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpClient build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (cacheEnabled) {
                // Without a path the cache goes under the app cache directory.
                File dir = cachePath != null ? new File(cachePath) : new File(context.getCacheDir(), "cache");
                builder.cache(new Cache(dir, cacheMaxSize));
            }
            if (readTimeout > 0) {
                builder.readTimeout(readTimeout, TimeUnit.SECONDS);
            }
            if (writeTimeout > 0) {
                builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
            }
            if (connectTimeout > 0) {
                builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            }
            if (debug) {
                builder.addInterceptor(Builder::logExchange);
            }
            return builder.build();
        }

        private static Response logExchange(Interceptor.Chain chain) throws java.io.IOException {
            Request request = chain.request();
            long start = System.nanoTime();
            Log.d(TAG, "--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
            return response;
        }
    }
}
