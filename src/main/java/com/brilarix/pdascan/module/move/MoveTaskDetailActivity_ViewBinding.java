/*
 * Assigns the thirteen view fields of the move task detail screen from a root view and releases
 * them on unbind. Each field annotated with @BindView in MoveTaskDetailActivity is filled here
 * from the same id, so renaming an id or changing a view's type there needs the matching change
 * here. Lookups fail at construction if an id is missing or a view has another type.
 */
package com.brilarix.pdascan.module.move;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MoveTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind; it is null after the first unbind.
   */
  private MoveTaskDetailActivity target;

  public MoveTaskDetailActivity_ViewBinding(MoveTaskDetailActivity target, View source) {
    this.target = target;

    // The description string names the field, so a failure message points at the broken binding.
    target.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvOldLoc = Utils.findRequiredViewAsType(source, R.id.tvOldLoc, "field 'tvOldLoc'", TextView.class);
    target.editViewLocCode = Utils.findRequiredViewAsType(source, R.id.editViewLocCode, "field 'editViewLocCode'", CommonEditView.class);
    target.tvLocCodeTips = Utils.findRequiredViewAsType(source, R.id.tvLocCodeTips, "field 'tvLocCodeTips'", TextView.class);
    target.tvGoodsCode = Utils.findRequiredViewAsType(source, R.id.tvGoodsCode, "field 'tvGoodsCode'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvLocNum = Utils.findRequiredViewAsType(source, R.id.tvLocNum, "field 'tvLocNum'", TextView.class);
    target.tvTargetCode = Utils.findRequiredViewAsType(source, R.id.tvTargetCode, "field 'tvTargetCode'", TextView.class);
    target.editViewTargetLocCode = Utils.findRequiredViewAsType(source, R.id.editViewTargetLocCode, "field 'editViewTargetLocCode'", CommonEditView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    MoveTaskDetailActivity target = this.target;
    // A second unbind throws rather than doing nothing, so a double release is caught at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every reference lets the views be collected while the activity object may still be
    // held.
    target.llOther = null;
    target.toolbar = null;
    target.scrollView = null;
    target.tvOldLoc = null;
    target.editViewLocCode = null;
    target.tvLocCodeTips = null;
    target.tvGoodsCode = null;
    target.llArea = null;
    target.tvGoodsName = null;
    target.tvLocNum = null;
    target.tvTargetCode = null;
    target.editViewTargetLocCode = null;
    target.btnNext = null;
  }
}
