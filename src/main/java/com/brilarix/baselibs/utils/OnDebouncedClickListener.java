package com.brilarix.baselibs.utils;

import android.view.View;

/**
 * Click listener that ignores repeat clicks within 500 ms of the last accepted click.
 */
public abstract class OnDebouncedClickListener implements View.OnClickListener {
    /**
     * In milliseconds.
     */
    private static final long DEBOUNCE_INTERVAL = 500;
    // Starts one interval back, so the first click is always accepted whatever the clock reads.
    private long lastClickTime = -DEBOUNCE_INTERVAL;

    @Override
    public void onClick(View v) {
        // This is the wall clock. If it jumps back, clicks are rejected until it passes
        // lastClickTime again. For example, clicks at 1000, 1300 and 1600 run at 1000 and 1600.
        long currentTime = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime, so the window runs from the last accepted
        // click.
        if (currentTime - lastClickTime < DEBOUNCE_INTERVAL) {
            return;
        }
        lastClickTime = currentTime;
        onDebouncedClick(v);
    }

    /**
     * Each instance has its own window, so one listener shared by several views debounces across
     * all of them.
     */
    public abstract void onDebouncedClick(View v);
}
