/*
 * Binds the sixteen view fields of ReplenishmentDetailsActivity from a view hierarchy, each by its
 * id and expected type, and clears the same fields in unbind. The constructor must run before the
 * activity touches any view field, and unbind may run only once per binding.
 */
package com.brilarix.pdascan.module.replenishmentmanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.pdascan.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ReplenishmentDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks a binding that has already been cleared.
     */
    private ReplenishmentDetailsActivity target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type throws an exception
     * naming the field, and binding stops at that field.
     */
    public ReplenishmentDetailsActivity_ViewBinding(ReplenishmentDetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.warehouseAreaTV = Utils.findRequiredViewAsType(source, R.id.warehouse_area_tv, "field 'warehouseAreaTV'", AppCompatTextView.class);
        target.goodsNumTV = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTV'", AppCompatTextView.class);
        target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTV'", AppCompatTextView.class);
        target.moveQuantityTV = Utils.findRequiredViewAsType(source, R.id.move_quantity_tv, "field 'moveQuantityTV'", AppCompatTextView.class);
        target.moveInQuantityTV = Utils.findRequiredViewAsType(source, R.id.move_in_quantity_tv, "field 'moveInQuantityTV'", AppCompatTextView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", QMUIRoundButton.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
        target.supplier = Utils.findRequiredViewAsType(source, R.id.supplier, "field 'supplier'", AppCompatTextView.class);
        target.warehouseLocalET = Utils.findRequiredViewAsType(source, R.id.warehouse_local_et, "field 'warehouseLocalET'", AppCompatEditText.class);
        target.quantityET = Utils.findRequiredViewAsType(source, R.id.quantity_et, "field 'quantityET'", AppCompatEditText.class);
        target.layoutCH = Utils.findRequiredViewAsType(source, R.id.layout_ch, "field 'layoutCH'", LinearLayout.class);
        target.layoutCHQuantity = Utils.findRequiredViewAsType(source, R.id.layout_ch_quantity, "field 'layoutCHQuantity'", LinearLayout.class);
        target.scanIV = Utils.findRequiredViewAsType(source, R.id.scan_iv, "field 'scanIV'", ImageView.class);
        target.tvBatchCode = Utils.findRequiredViewAsType(source, R.id.tv_batch_code, "field 'tvBatchCode'", AppCompatTextView.class);
        target.tvFinishNum = Utils.findRequiredViewAsType(source, R.id.tv_finish_num, "field 'tvFinishNum'", AppCompatTextView.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call nulls target.
     */
    @Override
    public void unbind() {
        ReplenishmentDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated call is detected even though the
        // fields are nulled afterwards.
        this.target = null;

        target.toolbar = null;
        target.warehouseAreaTV = null;
        target.goodsNumTV = null;
        target.goodsNameTV = null;
        target.moveQuantityTV = null;
        target.moveInQuantityTV = null;
        target.submitBtn = null;
        target.date = null;
        target.supplier = null;
        target.warehouseLocalET = null;
        target.quantityET = null;
        target.layoutCH = null;
        target.layoutCHQuantity = null;
        target.scanIV = null;
        target.tvBatchCode = null;
        target.tvFinishNum = null;
    }
}
