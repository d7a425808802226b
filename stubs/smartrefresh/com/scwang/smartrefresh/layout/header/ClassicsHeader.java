/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh.layout.header),
 * which no registry here serves: a line of text above the content; the refresh layout writes the
 * pull and refresh state into it.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A plain TextView, without the library's arrow and progress views.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    private static final int HEIGHT_DP = 60;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setTextSize(14);
        setHeight((int) (HEIGHT_DP * getResources().getDisplayMetrics().density));
    }
}
