/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout.api), which no
 * registry here serves: the type of the view shown below the content while loading more.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's version has view and animation methods.
 */
public interface RefreshFooter {
}
