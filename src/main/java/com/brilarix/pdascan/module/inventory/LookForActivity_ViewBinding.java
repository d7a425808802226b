/*
 * Binds LookForActivity's title bar and list fields to views found by id under the given root, and
 * nulls them again on unbind. findRequiredViewAsType fails if a view is missing or has another
 * type, and puts the field description in the failure message.
 */
package com.brilarix.pdascan.module.inventory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;

public class LookForActivity_ViewBinding implements Unbinder {
  private LookForActivity target;

  public LookForActivity_ViewBinding(LookForActivity target, View source) {
    this.target = target;

    target.commonTitleLayout = Utils.findRequiredViewAsType(source, R.id.look_for_title, "field 'commonTitleLayout'", CommonTitleLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.look_for_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LookForActivity target = this.target;
    // Clearing target below makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleLayout = null;
    target.recyclerView = null;
  }
}
