/*
 * Fills the three view fields of the move task list screen from the given root view and clears
 * them on unbind. Lookups fail at construction if an id is missing or the view has another type,
 * and a second unbind throws because the held target is already null.
 */
package com.brilarix.pdascan.module.move;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoveTaskActivity_ViewBinding implements Unbinder {
  private MoveTaskActivity target;

  public MoveTaskActivity_ViewBinding(MoveTaskActivity target, View source) {
    this.target = target;

    target.commonTitleLayout = Utils.findRequiredViewAsType(source, R.id.common_title_layout, "field 'commonTitleLayout'", CommonTitleLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoveTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
