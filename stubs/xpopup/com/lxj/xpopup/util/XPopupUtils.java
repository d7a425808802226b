/*
 * Stand-in for XPopup's XPopupUtils (com.lxj.xpopup.util), which no registry here serves: the
 * window size that popups take their maximum width and height from.
 */
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
