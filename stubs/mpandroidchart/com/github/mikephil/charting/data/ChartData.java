/*
 * Stand-in for MPAndroidChart's chart data: the series of a chart, the style of their value texts
 * and the largest y value, which the chart scales its drawing to.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;
    private Typeface valueTypeface;
    private float valueTextSize = 9f;
    private boolean drawValues = true;
    private float yMax;

    protected ChartData(List<T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Takes in changed entries: the largest y value is counted again. */
    public void notifyDataChanged() {
        // Starts at 0, so all-negative data gives 0; MPAndroidChart starts below every value.
        yMax = 0f;
        for (T set : dataSets) {
            for (int i = 0; i < count(set); i++) {
                yMax = Math.max(yMax, entry(set, i).getY());
            }
        }
    }

    public float getYMax() {
        return yMax;
    }

    protected abstract int count(T set);

    protected abstract Entry entry(T set, int index);
}
