/*
 * Converts dp to pixels using the system display density, rounded to the nearest pixel: 10 dp at
 * density 2.75 gives 28 px.
 */
package com.brilarix.baselibs.utils;

import android.content.res.Resources;

/**
 * @description 尺寸换算
 */
public class SizeUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
