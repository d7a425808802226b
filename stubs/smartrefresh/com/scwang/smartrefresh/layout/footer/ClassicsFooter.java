/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh.layout.footer),
 * which no registry here serves: a line of text below the content; the refresh layout writes the
 * load-more state into it.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * A plain TextView here; the library's footer adds arrow and progress views.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    private static final int HEIGHT_DP = 50;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setTextSize(14);
        setHeight((int) (HEIGHT_DP * getResources().getDisplayMetrics().density));
    }

    /** Text size of the footer line, in sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(size);
        return this;
    }
}
