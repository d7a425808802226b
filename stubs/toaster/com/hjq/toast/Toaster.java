/*
 * Stand-in for Toaster (com.hjq.toast), which no registry here serves: shows an Android Toast with
 * the application context, on the main thread whichever thread asks.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toaster {

    private static Application application;
    private static Handler mainHandler;

    public static void init(Application app) {
        application = app;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showToast(application.getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * Before init this throws NullPointerException, whereas Toaster throws IllegalStateException.
     */
    private static void showToast(CharSequence text, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(application, text, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(application, text, duration).show());
        }
    }
}
