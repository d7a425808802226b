/*
 * Binds the replenishment management screen's title bar, pull-to-refresh container and list to
 * fields on the activity, finding each one by resource id under the given root view. The
 * constructor fills the fields and unbind clears them. A second unbind throws, because the first
 * one drops the target reference.
 */
package com.brilarix.pdascan.module.replenishmentmanagement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplenishmentManagementActivity_ViewBinding implements Unbinder {
    private ReplenishmentManagementActivity target;

    public ReplenishmentManagementActivity_ViewBinding(ReplenishmentManagementActivity replenishmentManagementActivity, View view) {
        this.target = replenishmentManagementActivity;
        replenishmentManagementActivity.commonTitleLayout = Utils.findRequiredViewAsType(view, R.id.common_title_layout, "field 'commonTitleLayout'", CommonTitleLayout.class);
        replenishmentManagementActivity.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The list field is bound to the view with id top_recycler_view; findRequiredViewAsType
        // throws if that view is missing or of another type.
        replenishmentManagementActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.top_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReplenishmentManagementActivity replenishmentManagementActivity = this.target;
        if (replenishmentManagementActivity != null) {
            // Nulling the target first makes any later unbind call reach the exception below.
            this.target = null;
            replenishmentManagementActivity.commonTitleLayout = null;
            replenishmentManagementActivity.smartRefreshLayout = null;
            replenishmentManagementActivity.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
