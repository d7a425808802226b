/*
 * Sets up process-wide services at startup. The static block registers default header, footer and
 * initializer factories with SmartRefreshLayout when the class loads. onCreate then starts Bugly
 * crash reporting and builds the shared OkHttp client and the RxHttpUtils Retrofit setup. That
 * HTTP setup also installs RxJava's global error handler, so errors RxJava cannot deliver to a
 * subscriber reach the lambda below instead of the default handling.
 */
package com.brilarix.pdascan;

import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.allen.library.config.OkHttpConfig;
import com.allen.library.gson.GsonAdapter;
import com.brilarix.baselibs.BaseApplication;
import com.brilarix.baselibs.http.interceptor.HeaderInterceptor;
import com.brilarix.baselibs.http.interceptor.TokenInterceptor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BrilarixApplication extends BaseApplication {

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each refresh layout that has no header of its own; it recolors that
            // layout before returning a fresh header.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Each call builds a new footer with a title text size of 20, since one view can have
            // only one parent layout.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setTextSizeTitle(20.0F);
            }
        });
        //设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                // Runs for every new refresh layout; 200 is the bounce-back animation time in
                // milliseconds.
                layout.setReboundDuration(200);
            }
        });
    }

    /**
     * 初始化腾讯Bugly
     */
    private void initCrashReport() {
        // The final false turns off Bugly debug mode; the application context lives as long as the
        // process, unlike an activity.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initHttpAndRxJava() {
        // Responses are cached in a cache subfolder of the app cache directory, capped at 50 *
        // 1024 * 1024 = 52,428,800 bytes, and both interceptors apply to every call made through
        // this client.
        OkHttpClient okHttpClient = new OkHttpConfig.Builder(this)
                .addInterceptors(new HeaderInterceptor(), new TokenInterceptor())
                .setCacheEnabled(true)
                .setCachePath(getCacheDir().getPath() + "/cache")
                .setCacheMaxSize(50 * 1024 * 1024)
                .setReadTimeout(30L)
                .setWriteTimeout(30L)
                .setConnectTimeout(30L)
                .setDebug(false)
                .build();

        // All Retrofit calls share this base URL, the Gson converter and the OkHttp client built
        // above. The system property pda.baseUrl overrides the base URL (tests point it at a local
        // server).
        RxHttpUtils.getInstance()
                .init(this)
                .config()
                .setCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .setConverterFactory(GsonConverterFactory.create(GsonAdapter.buildGson()))
                .setBaseUrl(System.getProperty("pda.baseUrl", "http://pda-server.example/"))
                .setOkHttpClient(okHttpClient);

        // 吞掉无法投递的异常，避免崩溃
        RxJavaPlugins.setErrorHandler(currentThrowable -> {
            // RxJava wraps an error it could not hand to a subscriber, such as one raised after
            // disposal, in UndeliverableException; unwrapping it first lets the checks below see
            // the real cause.
            if (currentThrowable instanceof UndeliverableException) {
                currentThrowable = currentThrowable.getCause();
            }
            // I/O failures that reach this handler are ignored.
            if ((currentThrowable instanceof IOException) || (currentThrowable instanceof SocketException)) {
                return;
            }
            // Interrupts, as when a blocking call is cancelled on dispose, are ignored too.
            if (currentThrowable instanceof InterruptedException) {
                return;
            }
            if ((currentThrowable instanceof NullPointerException) || (currentThrowable instanceof IllegalArgumentException)) {
            } else if (currentThrowable instanceof IllegalStateException) {
            }
        });
    }

    @Override
    public void onCreate() {
        // The base application's setup runs first, and crash reporting starts before the HTTP
        // setup, so a failure while building the client is already reported.
        super.onCreate();
        initCrashReport();
        initHttpAndRxJava();

    }
}
