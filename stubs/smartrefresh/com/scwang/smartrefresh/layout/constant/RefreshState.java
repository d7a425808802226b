/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh.layout.constant),
 * which no registry here serves: what the layout is doing, as RefreshLayout.getState answers it.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Only three states here. The library's enum has more, such as PullDownToRefresh.
 */
public enum RefreshState {
    /** Neither refreshing nor loading more. */
    None,
    /** A refresh runs until finishRefresh. */
    Refreshing,
    /** A load-more runs until finishLoadMore. */
    Loading
}
