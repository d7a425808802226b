/*
 * ButterKnife binder for CheckManagerActivity: the constructor looks up the three views by id in
 * the source view and assigns them to the activity's fields, and unbind sets the fields back to
 * null. Unbinding a second time throws IllegalStateException.
 */
package com.brilarix.pdascan.module.check;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CheckManagerActivity_ViewBinding implements Unbinder {
  private CheckManagerActivity target;

  public CheckManagerActivity_ViewBinding(CheckManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another type, naming
    // the field in the message.
    target.commonTitleLayout = Utils.findRequiredViewAsType(source, R.id.commonTitleLayout, "field 'commonTitleLayout'", CommonTitleLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a later unbind fails at the check
    // above.
    this.target = null;

    target.commonTitleLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
