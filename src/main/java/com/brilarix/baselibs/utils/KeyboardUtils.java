package com.brilarix.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @description 软键盘
 */
public class KeyboardUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        // The window's decor view serves when no view has focus; any view of the window carries
        // its token.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /**
     * 隐藏软键盘
     *
     * @param view any view of the window the keyboard belongs to
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is done.
        if (imm == null) {
            return;
        }
        // The window token is null while the view is not attached to a window, and then the
        // keyboard stays.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
