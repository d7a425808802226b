/*
 * Binds the title bar, refresh layout and list fields of PutAwayGoodsActivity to views found in
 * the given root, and sets them back to null on unbind. findRequiredViewAsType fails when an id is
 * missing or has the wrong type. Because the target reference is cleared first, a second unbind
 * throws IllegalStateException.
 */
package com.brilarix.pdascan.module.putaway;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PutAwayGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is what the check in unbind tests.
     */
    private PutAwayGoodsActivity target;

    public PutAwayGoodsActivity_ViewBinding(PutAwayGoodsActivity target, View source) {
        this.target = target;

        target.commonTitleLayout = Utils.findRequiredViewAsType(source, R.id.common_title_layout, "field 'commonTitleLayout'", CommonTitleLayout.class);
        // The view with id smartRefreshLayout must implement RefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PutAwayGoodsActivity target = this.target;
        // A repeated unbind fails here instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitleLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
