/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh.layout.api), which no
 * registry here serves: the type of the view shown above the content while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's version has view and animation methods.
 */
public interface RefreshHeader {
}
