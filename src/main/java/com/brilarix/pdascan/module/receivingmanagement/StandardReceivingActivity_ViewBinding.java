/*
 * Connects StandardReceivingActivity's four @BindView fields to views from the given source view,
 * and releases them again on unbind.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class StandardReceivingActivity_ViewBinding implements Unbinder {
  private StandardReceivingActivity target;

  /**
   * Each field is looked up by its view ID and cast to its declared type; a view that is missing
   * or of the wrong type fails the lookup with a message naming the field.
   */
  public StandardReceivingActivity_ViewBinding(StandardReceivingActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.commonTitleLayout = Utils.findRequiredViewAsType(source, R.id.commonTitleLayout, "field 'commonTitleLayout'", CommonTitleLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btnCreate, "field 'btnCreate'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    StandardReceivingActivity target = this.target;
    // A second call to unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind fails at the
    // check above.
    this.target = null;

    target.recyclerView = null;
    target.commonTitleLayout = null;
    target.mRefreshLayout = null;
    target.btnCreate = null;
  }
}
