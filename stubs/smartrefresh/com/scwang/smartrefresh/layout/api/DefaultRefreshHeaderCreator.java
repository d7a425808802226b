/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator
 * (com.scwang.smartrefresh.layout.api), which no registry here serves: makes the header of every
 * refresh layout.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
