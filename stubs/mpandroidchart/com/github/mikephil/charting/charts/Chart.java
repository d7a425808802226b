/*
 * Stand-in for MPAndroidChart's chart view: keeps the data it is given and its parts (description,
 * axes, legend) and settings, and draws the data plainly (see LineChart, HorizontalBarChart).
 * Touch, zoom and animation are not run: an animate call draws the data at once.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Only the series are drawn, inset by the viewport offsets. MPAndroidChart also draws axes, grid,
 * legend, description and value labels, and shows a no-data text. Here the view stays blank when
 * there is no data or when the largest y is zero or less. The touch, drag, scale and zoom settings
 * are kept, but no gesture is handled.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private T data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private float maxHighlightDistance = 500f;
    private final float[] viewPortOffsets = new float[4];

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Takes in changes of the data: draws again. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Redraws at once, while MPAndroidChart animates over the given time.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setMaxHighlightDistance(float distance) {
        this.maxHighlightDistance = distance;
    }

    /** Fixed offsets (dp) of the drawing area from the view's edges. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets[0] = left;
        viewPortOffsets[1] = top;
        viewPortOffsets[2] = right;
        viewPortOffsets[3] = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getYMax() <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = viewPortOffsets[0] * density;
        float top = viewPortOffsets[1] * density;
        float width = getWidth() - left - viewPortOffsets[2] * density;
        float height = getHeight() - top - viewPortOffsets[3] * density;
        if (width > 0 && height > 0) {
            canvas.save();
            canvas.translate(left, top);
            drawData(canvas, data, width, height, density);
            canvas.restore();
        }
    }

    /** Draws the data into the drawing area, whose origin is at (0, 0). */
    protected abstract void drawData(Canvas canvas, T data, float width, float height, float density);
}
