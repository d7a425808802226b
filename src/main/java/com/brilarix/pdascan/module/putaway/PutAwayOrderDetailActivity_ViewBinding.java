/*
 * Connects PutAwayOrderDetailActivity's view fields to the views inside a given root view, and
 * later releases them. The constructor looks up each id in source, checks that the view has the
 * field's declared type and assigns it to the matching field on the activity. unbind sets every
 * one of those fields back to null and can run only once per instance. The activity's listeners
 * and setup code depend on these fields, so they may run only between the two calls.
 */
package com.brilarix.pdascan.module.putaway;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.pdascan.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PutAwayOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; setting it to null also marks the bindings as
   * cleared.
   */
  private PutAwayOrderDetailActivity target;

  /**
   * Every view listed here must exist in source with the stated type. The quoted field name is
   * used only to describe a view that is missing or of the wrong type.
   */
  public PutAwayOrderDetailActivity_ViewBinding(PutAwayOrderDetailActivity target, View source) {
    this.target = target;

    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAsnCode = Utils.findRequiredViewAsType(source, R.id.tv_asn_code, "field 'tvAsnCode'", TextView.class);
    target.etGoodsCode = Utils.findRequiredViewAsType(source, R.id.et_goods_code, "field 'etGoodsCode'", EditText.class);
    target.ivGoodsCodeScan = Utils.findRequiredViewAsType(source, R.id.iv_goods_code_scan, "field 'ivGoodsCodeScan'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    target.llProvider = Utils.findRequiredViewAsType(source, R.id.ll_provider, "field 'llProvider'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvPlanNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_num, "field 'tvPlanNum'", TextView.class);
    target.tvLocCode = Utils.findRequiredViewAsType(source, R.id.tv_loc_code, "field 'tvLocCode'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.etLocCode = Utils.findRequiredViewAsType(source, R.id.et_loc_code, "field 'etLocCode'", EditText.class);
    target.ivLocCodeScan = Utils.findRequiredViewAsType(source, R.id.iv_loc_code_scan, "field 'ivLocCodeScan'", ImageView.class);
    target.rlLocCode = Utils.findRequiredViewAsType(source, R.id.rl_loc_code, "field 'rlLocCode'", RelativeLayout.class);
    target.etRealNum = Utils.findRequiredViewAsType(source, R.id.et_real_num, "field 'etRealNum'", EditText.class);
    target.rlRealNum = Utils.findRequiredViewAsType(source, R.id.rl_real_num, "field 'rlRealNum'", RelativeLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", QMUIRoundButton.class);
    // The batch row and its text view are bound the same way, so the picker and the reset code can
    // reach them.
    target.layoutBatchCode = Utils.findRequiredViewAsType(source, R.id.layout_batch_code, "field 'layoutBatchCode'", LinearLayout.class);
    target.tvBatchCode = Utils.findRequiredViewAsType(source, R.id.tv_batch_code, "field 'tvBatchCode'", TextView.class);
  }

  @Override
  public void unbind() {
    PutAwayOrderDetailActivity target = this.target;
    // A second call to unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference means the activity no longer holds any view from source after
    // unbind.
    target.llOther = null;
    target.scrollView = null;
    target.toolbar = null;
    target.tvAsnCode = null;
    target.etGoodsCode = null;
    target.ivGoodsCodeScan = null;
    target.tvGoodsName = null;
    target.tvProvider = null;
    target.llProvider = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvPlanNum = null;
    target.tvLocCode = null;
    target.llArea = null;
    target.etLocCode = null;
    target.ivLocCodeScan = null;
    target.rlLocCode = null;
    target.etRealNum = null;
    target.rlRealNum = null;
    target.btnCommit = null;
    target.layoutBatchCode = null;
    target.tvBatchCode = null;
  }
}
