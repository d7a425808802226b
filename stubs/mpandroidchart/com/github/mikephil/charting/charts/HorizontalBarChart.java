/*
 * Stand-in for MPAndroidChart's horizontal bar chart: each entry as a solid bar from the left edge,
 * as long as its y value against the largest one, one row per entry from the top.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Rows follow entry order from the top, ignoring each entry's x and the bar width, and the shadow,
 * value and fit settings have no effect, whereas MPAndroidChart places bars by x.
 */
public class HorizontalBarChart extends Chart<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    @Override
    protected void drawData(Canvas canvas, BarData data, float width, float height, float density) {
        int rows = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            rows += data.getDataSetByIndex(s).getEntryCount();
        }
        if (rows == 0) {
            return;
        }
        float row = height / rows;
        int r = 0;
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++, r++) {
                float length = set.getEntryForIndex(i).getY() / data.getYMax() * width;
                canvas.drawRect(0f, r * row + row * 0.2f, length, r * row + row * 0.8f, paint);
            }
        }
    }
}
