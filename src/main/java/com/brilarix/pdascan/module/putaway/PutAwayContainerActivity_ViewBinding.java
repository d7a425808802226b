/*
 * Connects each @BindView field of PutAwayContainerActivity to its view in the given root and
 * clears those fields again on unbind. The constructor looks up every id with Butterknife's
 * findRequiredViewAsType, which fails when the view is missing or has the wrong type. unbind drops
 * the target reference first, so a second call throws IllegalStateException instead of clearing
 * the fields again.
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

public class PutAwayContainerActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private PutAwayContainerActivity target;

    /**
     * source is the root view searched for every id, so the inflated layout must contain all
     * eighteen views.
     */
    public PutAwayContainerActivity_ViewBinding(PutAwayContainerActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error that is raised when this view is absent.
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.rlLocCode = Utils.findRequiredViewAsType(source, R.id.rl_loc_code, "field 'rlLocCode'", RelativeLayout.class);
        // Each lookup stands alone, so the order here need not follow the order in which the
        // fields are declared.
        target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
        target.llProvider = Utils.findRequiredViewAsType(source, R.id.ll_provider, "field 'llProvider'", LinearLayout.class);
        target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        target.etContainerCode = Utils.findRequiredViewAsType(source, R.id.et_container_code, "field 'etContainerCode'", EditText.class);
        target.tvGoodsCode = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'tvGoodsCode'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvPlanNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_num, "field 'tvPlanNum'", TextView.class);
        target.tvLocCode = Utils.findRequiredViewAsType(source, R.id.tv_loc_code, "field 'tvLocCode'", TextView.class);
        // The location field must be an EditText, because the activity reads and clears its text.
        target.etLocCode = Utils.findRequiredViewAsType(source, R.id.et_loc_code, "field 'etLocCode'", EditText.class);
        target.ivContainerScan = Utils.findRequiredViewAsType(source, R.id.iv_container_scan, "field 'ivContainerScan'", ImageView.class);
        target.ivLocScan = Utils.findRequiredViewAsType(source, R.id.iv_loc_scan, "field 'ivLocScan'", ImageView.class);
        // The commit button must be a QMUIRoundButton to match the type of the field.
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", QMUIRoundButton.class);
    }

    @Override
    public void unbind() {
        PutAwayContainerActivity target = this.target;
        // A second unbind fails here because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that the check above catches any later
        // call.
        this.target = null;

        // After this the activity's view fields are null, so no code should touch them once it has
        // been unbound.
        target.llOther = null;
        target.toolbar = null;
        target.scrollView = null;
        target.rlLocCode = null;
        target.llArea = null;
        target.llProvider = null;
        target.llDate = null;
        target.etContainerCode = null;
        target.tvGoodsCode = null;
        target.tvGoodsName = null;
        target.tvProvider = null;
        target.tvDate = null;
        target.tvPlanNum = null;
        target.tvLocCode = null;
        target.etLocCode = null;
        target.ivContainerScan = null;
        target.ivLocScan = null;
        target.btnCommit = null;
    }
}
