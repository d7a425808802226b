/*
 * Fills each view field of SNCodeOutputActivity by looking up its id in the given root view and
 * casting the result to the field's type, and clears those fields again in unbind. The constructor
 * must run before the activity touches any of these fields. unbind works only once per binding,
 * because the target reference is dropped on the first call.
 */
package com.brilarix.pdascan.module.sncode;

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

public class SNCodeOutputActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; once it is null, the bindings count as cleared.
   */
  private SNCodeOutputActivity target;

  public SNCodeOutputActivity_ViewBinding(SNCodeOutputActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is missing or the view has a different type, and
    // the quoted text names the field in that message. Binding therefore fails on the first bad
    // view and leaves the later fields unset.
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlGoodsCode = Utils.findRequiredViewAsType(source, R.id.rl_goods_code, "field 'rlGoodsCode'", RelativeLayout.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.etOrderCode = Utils.findRequiredViewAsType(source, R.id.et_order_code, "field 'etOrderCode'", EditText.class);
    target.etGoodsCode = Utils.findRequiredViewAsType(source, R.id.et_goods_code, "field 'etGoodsCode'", EditText.class);
    target.etSNCode = Utils.findRequiredViewAsType(source, R.id.et_sn_code, "field 'etSNCode'", EditText.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvCollected = Utils.findRequiredViewAsType(source, R.id.tv_collected, "field 'tvCollected'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.ivGoodsCode = Utils.findRequiredViewAsType(source, R.id.iv_goods_code, "field 'ivGoodsCode'", ImageView.class);
    target.ivSNCode = Utils.findRequiredViewAsType(source, R.id.iv_sn_code, "field 'ivSNCode'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    SNCodeOutputActivity target = this.target;
    // A second call to unbind fails here, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulling every view field lets the activity's views be released; any use of these fields
    // after unbind gets null.
    target.llOther = null;
    target.scrollView = null;
    target.toolbar = null;
    target.llContent = null;
    target.rlGoodsCode = null;
    target.llArea = null;
    target.etOrderCode = null;
    target.etGoodsCode = null;
    target.etSNCode = null;
    target.tvGoodsName = null;
    target.tvCollection = null;
    target.tvCollected = null;
    target.ivOrder = null;
    target.ivGoodsCode = null;
    target.ivSNCode = null;
    target.btnNext = null;
  }
}
