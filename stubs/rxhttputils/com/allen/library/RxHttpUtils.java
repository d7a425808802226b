/*
 * Stand-in for RxHttpUtils (com.allen.library), which no registry here serves: the entry point
 * that takes the Retrofit setup once and hands out service proxies. Built on Retrofit 2.9.
 */
package com.allen.library;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RxHttpUtils {

    private static RxHttpUtils instance;

    /** Service proxies made by createApi, one per interface; cleared whenever the setup changes. */
    private static final Map<Class<?>, Object> apis = new HashMap<>();

    private static Retrofit retrofit;

    private Config config = new Config();

    private RxHttpUtils() {
    }

    public static synchronized RxHttpUtils getInstance() {
        if (instance == null) {
            instance = new RxHttpUtils();
        }
        return instance;
    }

    /**
     * Starts a fresh setup: the previous Retrofit and every proxy made from it are dropped, so an
     * application created again in the same process gets its own configuration.
     */
    public RxHttpUtils init(Application application) {
        synchronized (RxHttpUtils.class) {
            config = new Config();
            reset();
        }
        return this;
    }

    public Config config() {
        return config;
    }

    /**
     * Returns the proxy for the service interface, made on first use from the configured Retrofit.
     */
    public static synchronized <T> T createApi(Class<T> cls) {
        Object api = apis.get(cls);
        if (api == null) {
            if (retrofit == null) {
                retrofit = getInstance().config.build();
            }
            api = retrofit.create(cls);
            apis.put(cls, api);
        }
        return cls.cast(api);
    }

    private static synchronized void reset() {
        retrofit = null;
        apis.clear();
    }

    /**
     * Retrofit settings. Every setter drops the Retrofit built so far, and the next createApi builds
     * a new one from the current values.
     */
    public static class Config {
        private CallAdapter.Factory callAdapterFactory;
        private Converter.Factory converterFactory;
        private String baseUrl;
        private OkHttpClient okHttpClient;

        public Config setCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactory = factory;
            reset();
            return this;
        }

        public Config setConverterFactory(Converter.Factory factory) {
            converterFactory = factory;
            reset();
            return this;
        }

        public Config setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            reset();
            return this;
        }

        public Config setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            reset();
            return this;
        }

        private Retrofit build() {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
            if (callAdapterFactory != null) {
                builder.addCallAdapterFactory(callAdapterFactory);
            }
            if (converterFactory != null) {
                builder.addConverterFactory(converterFactory);
            }
            if (okHttpClient != null) {
                builder.client(okHttpClient);
            }
            return builder.build();
        }
    }
}
