/*
 * Binds TestActivity's views and its go_scan_search click, and can later undo that binding. The
 * constructor finds each required view by id inside the source view and stores it in the
 * activity's fields. It also attaches a debouncing click listener that calls goToTestRecyclerView.
 * unbind nulls those fields, removes the listener and drops the activity reference.
 */
package com.brilarix.pdascan.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilarix.pdascan.R;

public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    private View viewGoScanSearch;

    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, quoting
        // the given description in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView'", TextView.class);
        target.btnOpenScan = Utils.findRequiredViewAsType(source, R.id.btn_open_scan, "field 'btnOpenScan'", Button.class);
        view = Utils.findRequiredView(source, R.id.go_scan_search, "method 'goToTestRecyclerView'");
        viewGoScanSearch = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks opens the next
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToTestRecyclerView();
            }
        });
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        // A null target marks the bindings as cleared: after the first unbind it is null, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.textView = null;
        target.btnOpenScan = null;

        viewGoScanSearch.setOnClickListener(null);
        viewGoScanSearch = null;
    }
}
