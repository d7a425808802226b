/*
 * Stand-in for MPAndroidChart's axis: label count, axis line, grid lines, minimum and granularity.
 * The chart draws the axis line when it is enabled and drawn.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * These settings are only stored: unlike in MPAndroidChart, no chart here draws axis lines, grid
 * or labels from them or starts its scale at the minimum.
 */
public abstract class AxisBase extends ComponentBase {
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected int axisLineColor = Color.GRAY;
    protected float axisMinimum;
    protected float granularity = 1f;

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return enabled && drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }
}
