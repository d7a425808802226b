/*
 * Binds an OrderPickingActivity to its layout: the constructor finds the title bar, refresh layout
 * and recycler view in source and stores them in the activity's fields, and unbind clears those
 * fields and the held target.
 */
package com.brilarix.pdascan.module.choose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OrderPickingActivity_ViewBinding implements Unbinder {
  private OrderPickingActivity target;

  public OrderPickingActivity_ViewBinding(OrderPickingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type.
    target.commonTitleLayout = Utils.findRequiredViewAsType(source, R.id.commonTitleLayout, "field 'commonTitleLayout'", CommonTitleLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderPickingActivity target = this.target;
    // A repeated unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
