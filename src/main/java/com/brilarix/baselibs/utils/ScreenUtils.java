/*
 * Reads screen size and orientation from the application's resources at each call, so the values
 * follow the current configuration, for example after a rotation.
 */
package com.brilarix.baselibs.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.brilarix.baselibs.BaseApplication;

/**
 * @description 屏幕信息
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px），随横竖屏变化
     */
    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px），随横竖屏变化
     */
    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        // isPortrait and isLandscape can both be false when the orientation is undefined.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 是否平板：屏幕尺寸等级为 large 及以上
     */
    public static boolean isTablet() {
        // screenLayout packs several fields; the mask keeps the size class, whose constants rise
        // from small to xlarge, so >= LARGE takes both large and xlarge.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static Resources getResources() {
        return BaseApplication.getApp().getResources();
    }
}
