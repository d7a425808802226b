/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshInitializer
 * (com.scwang.smartrefresh.layout.api), which no registry here serves: configures every refresh
 * layout when it is created.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
