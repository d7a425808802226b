/*
 * Binds the goods-detail screen's views by id. The constructor looks up each required view in the
 * source view and stores it in the matching field of the target activity. Butter Knife's
 * findRequiredViewAsType fails when an id is absent or the view has a different type. unbind
 * clears the same fields again and can run only once per binder.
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

public class PutAwayGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the binding as cleared.
   */
  private PutAwayGoodsDetailActivity target;

  public PutAwayGoodsDetailActivity_ViewBinding(PutAwayGoodsDetailActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when a lookup fails.
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_putAway, "field 'scrollView'",ScrollView.class);
    target.etTargetCode = Utils.findRequiredViewAsType(source, R.id.et_targetCode, "field 'etTargetCode'", EditText.class);
    target.ivGoodsCodeScan = Utils.findRequiredViewAsType(source, R.id.iv_go_scan, "field 'ivGoodsCodeScan'", ImageView.class);
    target.tvGoodsCode = Utils.findRequiredViewAsType(source, R.id.tv_goodsCode, "field 'tvGoodsCode'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    target.llProvider = Utils.findRequiredViewAsType(source, R.id.ll_provider, "field 'llProvider'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvLocCode = Utils.findRequiredViewAsType(source, R.id.tv_locCode, "field 'tvLocCode'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The id ll_num resolves to a RelativeLayout here, and the field type has to match it.
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'rlNum'", RelativeLayout.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", QMUIRoundButton.class);
    target.tvBatchCode = Utils.findRequiredViewAsType(source, R.id.tv_batch_code, "field 'tvBatchCode'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    PutAwayGoodsDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so even a partial unbind cannot be repeated.
    this.target = null;

    // Each field bound in the constructor is set back to null here.
    target.llOther = null;
    target.toolbar = null;
    target.scrollView = null;
    target.etTargetCode = null;
    target.ivGoodsCodeScan = null;
    target.tvGoodsCode = null;
    target.tvGoodsName = null;
    target.tvProvider = null;
    target.llProvider = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvLocCode = null;
    target.tvNum = null;
    target.rlNum = null;
    target.etNum = null;
    target.btnNext = null;
    target.tvBatchCode = null;
  }
}
