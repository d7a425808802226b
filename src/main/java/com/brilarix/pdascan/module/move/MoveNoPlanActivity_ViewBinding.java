/*
 * Looks up the views of the move screen without a plan inside a given root view, stores them in
 * the activity's fields, and clears those fields again on unbind. The constructor does every
 * lookup at once. Any id missing from the layout, or bound to a view of another type, fails right
 * there with Butter Knife's exception naming the field. Unbind must come after construction and
 * only once.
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
import com.brilarix.baselibs.widgets.CommonSelectView;
import com.brilarix.pdascan.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MoveNoPlanActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; it is set to null on the first unbind, which is how
   * a second call is detected.
   */
  private MoveNoPlanActivity target;

  public MoveNoPlanActivity_ViewBinding(MoveNoPlanActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a failure message says which
    // binding broke; the lookups are independent, so their order carries no meaning.
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.editViewLocCode = Utils.findRequiredViewAsType(source, R.id.editViewLocCode, "field 'editViewLocCode'", CommonEditView.class);
    target.selectViewCompany = Utils.findRequiredViewAsType(source, R.id.selectViewCompany, "field 'selectViewCompany'", CommonSelectView.class);
    target.editViewGoodsCode = Utils.findRequiredViewAsType(source, R.id.editViewGoodsCode, "field 'editViewGoodsCode'", CommonEditView.class);
    target.selectViewBatchCode = Utils.findRequiredViewAsType(source, R.id.selectViewBatchCode, "field 'selectViewBatchCode'", CommonSelectView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvLocNum = Utils.findRequiredViewAsType(source, R.id.tv_loc_num, "field 'tvLocNum'", TextView.class);
    target.editViewMoveNum = Utils.findRequiredViewAsType(source, R.id.editViewMoveNum, "field 'editViewMoveNum'", CommonEditView.class);
    target.editViewTargetCode = Utils.findRequiredViewAsType(source, R.id.editViewTargetCode, "field 'editViewTargetCode'", CommonEditView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", QMUIRoundButton.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
    target.tvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_goods_status, "field 'tvGoodsStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MoveNoPlanActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, so a double release shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object lives
    // on.
    target.llOther = null;
    target.toolbar = null;
    target.scrollView = null;
    target.editViewLocCode = null;
    target.selectViewCompany = null;
    target.editViewGoodsCode = null;
    target.selectViewBatchCode = null;
    target.llArea = null;
    target.tvGoodsName = null;
    target.tvLocNum = null;
    target.editViewMoveNum = null;
    target.editViewTargetCode = null;
    target.btnCommit = null;
    target.tvSupplier = null;
    target.tvGoodsStatus = null;
  }
}
