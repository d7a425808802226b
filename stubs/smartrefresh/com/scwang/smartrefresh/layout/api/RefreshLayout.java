/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh.layout.api),
 * which no registry here serves (2.x lives in another package): what screens and the global
 * initializers call on a refresh layout.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * These setters and finish methods return void here, but in the library they return the layout so
 * calls can be chained.
 */
public interface RefreshLayout {

    /** Shows the header and runs the refresh listener, as a pull-down does. */
    void autoRefresh();

    /** Closes the header after a refresh. */
    void finishRefresh();

    /** Closes the footer after a load-more. */
    void finishLoadMore();

    /** Closes the footer and marks the list complete, so load-more no longer runs. */
    void finishLoadMoreWithNoMoreData();

    /** Clears the mark set by finishLoadMoreWithNoMoreData. */
    void resetNoMoreData();

    /** Whether a refresh or a load-more is running. */
    RefreshState getState();

    void setEnableLoadMore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Background and text colours (colour resources) of the header and footer. */
    void setPrimaryColorsId(int backgroundColorId, int accentColorId);

    /** Milliseconds the header or footer takes to slide into place or back. */
    void setReboundDuration(int duration);

    ViewGroup getLayout();
}
