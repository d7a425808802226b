/*
 * Stand-in for MPAndroidChart's bar chart data and the width of its bars (in x units).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    @Override
    protected int count(IBarDataSet set) {
        return set.getEntryCount();
    }

    @Override
    protected Entry entry(IBarDataSet set, int index) {
        return set.getEntryForIndex(index);
    }
}
