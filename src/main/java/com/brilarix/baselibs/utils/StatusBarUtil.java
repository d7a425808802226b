package com.brilarix.baselibs.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * @description 状态栏
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window draws the status bar background itself only with this flag and without a
        // translucent status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists from API 21 on.
        window.setStatusBarColor(color);
    }
}
