/*
 * Stand-in for MPAndroidChart's bar: x is the bar's place, y its length.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
