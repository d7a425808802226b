/*
 * Connects the views of a receiving details layout to fields of ReceivingDetailsActivity and later
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id under the source view and assigns it to the matching activity field, so the fields
 * are set once it returns. unbind may run once: it clears the stored activity and nulls every
 * bound field, and a second call throws.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.DebouncedTextView;
import com.brilarix.pdascan.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ReceivingDetailsActivity_ViewBinding implements Unbinder {

  /**
   * Holds the target from the constructor until unbind sets it to null, which is how a second
   * unbind is caught.
   */
  private ReceivingDetailsActivity activity;

  /**
   * source is the root searched for every id, so its layout must contain all 27 views bound below.
   */
  public ReceivingDetailsActivity_ViewBinding(ReceivingDetailsActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not found or the view is
    // not of the given class; the quoted field text is used only in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.receivedNumberTV = Utils.findRequiredViewAsType(source, R.id.tv_receive_received_num, "field 'receivedNumberTV'", AppCompatTextView.class);
    target.goodsNumberET = Utils.findRequiredViewAsType(source, R.id.et_receive_goods_num, "field 'goodsNumberET'", EditText.class);
    target.sweepCodeIV = Utils.findRequiredViewAsType(source, R.id.iv_receive_bar_code, "field 'sweepCodeIV'", ImageView.class);
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.tv_receive_goods_name, "field 'goodsNameTV'", AppCompatTextView.class);
    target.goodsBatchTV = Utils.findRequiredViewAsType(source, R.id.et_receive_goods_batch, "field 'goodsBatchTV'", AppCompatTextView.class);
    // chosePatchTV is cast to the app's DebouncedTextView, so the layout must use that widget
    // class for this id; a plain TextView would fail the check.
    target.chosePatchTV = Utils.findRequiredViewAsType(source, R.id.tv_receive_chose_patch, "field 'chosePatchTV'", DebouncedTextView.class);
    target.chosePatchTVIV = Utils.findRequiredViewAsType(source, R.id.iv_receive_chose_patch, "field 'chosePatchTVIV'", ImageView.class);
    target.goodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_receive_goods_unit, "field 'goodsUnit'", AppCompatTextView.class);
    target.goodsNumberTV = Utils.findRequiredViewAsType(source, R.id.tv_receive_need_receive_num, "field 'goodsNumberTV'", AppCompatTextView.class);
    target.goodsNumberTVReceived = Utils.findRequiredViewAsType(source, R.id.tv_receive_promise_number, "field 'goodsNumberTVReceived'", AppCompatTextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.tv_receive_status, "field 'statusTV'", AppCompatTextView.class);
    target.receivedQuantityET = Utils.findRequiredViewAsType(source, R.id.et_receive_received_value, "field 'receivedQuantityET'", EditText.class);
    // The submit button must be a QMUIRoundButton from the QMUI library for the same reason.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.receive_done_btn, "field 'submitBtn'", QMUIRoundButton.class);
    // A ConstraintLayout Group applies its visibility to the views it references, so each of the
    // six groups bound here shows or hides a block of widgets at once.
    target.baseShowGroup = Utils.findRequiredViewAsType(source, R.id.group_receive_detail_show, "field 'baseShowGroup'", Group.class);
    target.goodNumGroup = Utils.findRequiredViewAsType(source, R.id.group_receive_details,"field 'goodNumGroup'",Group.class);
    target.pickCodeET = Utils.findRequiredViewAsType(source,R.id.et_receive_bar_para_value,"field 'pickCodeET'",EditText.class);
    target.pickCodeSweep = Utils.findRequiredViewAsType(source,R.id.tv_receive_paras_value_scan,"field 'pickCodeSweep'",ImageView.class);
    target.pickCodeGroup = Utils.findRequiredViewAsType(source, R.id.group_receive_para,"field 'pickCodeGroup'",Group.class);
    target.containerNumGroup = Utils.findRequiredViewAsType(source,R.id.group_receive_container_show,"field 'containerNumGroup'",Group.class);
    target.containerNumberET = Utils.findRequiredViewAsType(source,R.id.et_receive_container_num_value,"field 'containerNumberET'",EditText.class);
    target.containerSweepIV = Utils.findRequiredViewAsType(source,R.id.iv_receive_container_num,"field 'containerSweepIV'",ImageView.class);
    target.noContainerGroup = Utils.findRequiredViewAsType(source,R.id.group_receive_not_container,"field 'noContainerGroup'",Group.class);
    target.needReplenishTV = Utils.findRequiredViewAsType(source,R.id.tv_receive_need_replenish,"field 'needReplenishTV'",AppCompatTextView.class);
    target.receivedTodayTV = Utils.findRequiredViewAsType(source,R.id.tv_receive_done_today,"field 'receivedTodayTV'",AppCompatTextView.class);
    target.groupDetailsBatchCode = Utils.findRequiredViewAsType(source,R.id.group_receive_detail_batchcode,"field 'groupDetailsBatchCode'",Group.class);
    target.etDetailsBatchCode = Utils.findRequiredViewAsType(source, R.id.edt_receive_detail_batchcode,"field 'etDetailsBatchCode'",EditText.class);

  }

  @Override
  public void unbind() {
    ReceivingDetailsActivity target = this.activity;
    // A second unbind finds null here and throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so the binding no longer holds the activity.
    this.activity = null;


    // Each of the 27 fields set in the constructor is set back to null, so the views are no longer
    // reachable through the activity and any later use of them sees null.
    target.toolbar = null;
    target.receivedNumberTV = null;
    target.goodsNumberET = null;
    target.sweepCodeIV = null;
    target.goodsNameTV = null;
    target.goodsBatchTV = null;
    target.chosePatchTV = null;
    target.chosePatchTVIV = null;
    target.goodsUnit = null;
    target.goodsNumberTV = null;
    target.goodsNumberTVReceived = null;
    target.statusTV = null;
    target.receivedQuantityET = null;
    target.submitBtn = null;
    target.baseShowGroup = null;
    target.goodNumGroup = null;
    target.pickCodeET = null;
    target.pickCodeSweep = null;
    target.pickCodeGroup = null;
    target.containerNumGroup = null;
    target.containerNumberET = null;
    target.containerSweepIV = null;
    target.noContainerGroup = null;
    target.needReplenishTV = null;
    target.receivedTodayTV = null;
    target.groupDetailsBatchCode = null;
    target.etDetailsBatchCode = null;

  }

}
