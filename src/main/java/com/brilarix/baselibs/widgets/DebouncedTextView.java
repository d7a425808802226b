/*
 * TextView that drops repeat clicks arriving within 500 ms of the last accepted one.
 */
package com.brilarix.baselibs.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *自带防止快速点击的textview
 */
public class DebouncedTextView extends AppCompatTextView{
    private final int debounceInterval = 500;
    private long lastClickTime;

    public DebouncedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastClickTime < (long)this.debounceInterval) {
            return true;
        } else {
            this.lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public boolean performClick() {
        // A rapid click returns true without calling super, so the click listener never runs, e.g.
        // taps at 0, 300 and 600 ms run it only at 0 and 600.
        return this.isRapidClick() || super.performClick();
    }

}
