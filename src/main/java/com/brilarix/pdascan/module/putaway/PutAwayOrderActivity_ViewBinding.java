/*
 * Binds the order-list screen's three views by id into the target activity's fields. Butter
 * Knife's findRequiredViewAsType fails when an id is absent or the view has a different type.
 * unbind clears those fields and can run only once.
 */
package com.brilarix.pdascan.module.putaway;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PutAwayOrderActivity_ViewBinding implements Unbinder {
  private PutAwayOrderActivity target;

  public PutAwayOrderActivity_ViewBinding(PutAwayOrderActivity target, View source) {
    this.target = target;

    // RefreshLayout is an interface, so the view found under rl_info must implement it.
    target.commonTitleLayout = Utils.findRequiredViewAsType(source, R.id.common_title_view, "field 'commonTitleLayout'", CommonTitleLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * A second call throws IllegalStateException, because target has already been cleared.
   */
  @Override
  public void unbind() {
    PutAwayOrderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.commonTitleLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
