/*
 * Stand-in for MPAndroidChart's line chart data.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    @Override
    protected int count(LineDataSet set) {
        return set.getEntryCount();
    }

    @Override
    protected Entry entry(LineDataSet set, int index) {
        return set.getEntryForIndex(index);
    }
}
