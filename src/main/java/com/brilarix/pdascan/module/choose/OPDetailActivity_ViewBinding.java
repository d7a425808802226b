/*
 * Binds each view field of OPDetailActivity to its view in the layout, and clears those fields on
 * unbind. The constructor looks up every id under source and casts the view to the field's type; a
 * missing view or a wrong type makes findRequiredViewAsType throw, naming the field. unbind works
 * once: it drops the target first, so a second call throws IllegalStateException, and then sets
 * every field to null so the views are no longer held.
 */
package com.brilarix.pdascan.module.choose;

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

public class OPDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null means the bindings are cleared.
     */
    private OPDetailActivity target;

    public OPDetailActivity_ViewBinding(OPDetailActivity target, View source) {
        this.target = target;

        // Each quoted text names the field in the error raised when its id is missing or has the
        // wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llProvider = Utils.findRequiredViewAsType(source, R.id.ll_provider, "field 'llProvider'", LinearLayout.class);
        target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvShipper = Utils.findRequiredViewAsType(source, R.id.tv_shipper, "field 'tvShipper'", TextView.class);
        target.tvTargetCode = Utils.findRequiredViewAsType(source, R.id.tv_target_code, "field 'tvTargetCode'", TextView.class);
        target.tvGoodsCode = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'tvGoodsCode'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvPackingUnit = Utils.findRequiredViewAsType(source, R.id.tv_packing_unit, "field 'tvPackingUnit'", TextView.class);
        target.tvPackingNum = Utils.findRequiredViewAsType(source, R.id.tv_packing_num, "field 'tvPackingNum'", TextView.class);
        target.tvPackNum = Utils.findRequiredViewAsType(source, R.id.tv_pack_num, "field 'tvPackNum'", TextView.class);
        target.editViewLocCode = Utils.findRequiredViewAsType(source, R.id.edit_view_loc_code, "field 'editViewLocCode'", CommonEditView.class);
        target.editViewGoodsCode = Utils.findRequiredViewAsType(source, R.id.edit_view_goods_code, "field 'editViewGoodsCode'", CommonEditView.class);
        target.editViewPickingNum = Utils.findRequiredViewAsType(source, R.id.edit_view_picking_num, "field 'editViewPickingNum'", CommonEditView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", QMUIRoundButton.class);
    }

    @Override
    public void unbind() {
        OPDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call stops at the guard above.
        this.target = null;

        // After this point the activity must not touch these views, because every bound field is
        // null.
        target.toolbar = null;
        target.scrollView = null;
        target.llContent = null;
        target.llProvider = null;
        target.tvProvider = null;
        target.llDate = null;
        target.tvOrderCode = null;
        target.tvShipper = null;
        target.tvTargetCode = null;
        target.tvGoodsCode = null;
        target.tvGoodsName = null;
        target.tvDate = null;
        target.tvPackingUnit = null;
        target.tvPackingNum = null;
        target.tvPackNum = null;
        target.editViewLocCode = null;
        target.editViewGoodsCode = null;
        target.editViewPickingNum = null;
        target.btnNext = null;
    }
}
