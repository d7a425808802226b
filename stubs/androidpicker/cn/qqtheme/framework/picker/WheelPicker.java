/*
 * Stand-in for AndroidPicker's WheelPicker (cn.qqtheme.framework.picker), which no registry here
 * serves: a dialog at the bottom of the screen with a top bar (cancel, title, confirm), a line under
 * it and a row of NumberPicker wheels below. The subclass fills the wheels and reports the pick
 * when confirm is tapped.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public abstract class WheelPicker {
    /** Half the height of the selected row band that NumberPicker centres its value in. */
    private static final int SELECTION_HALF_HEIGHT_DP = 24;

    protected final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int topBackgroundColor = Color.WHITE;
    private int topHeight = 40;
    private int topLineColor = Color.LTGRAY;
    private int titleTextRes;
    private int titleTextSize = 14;
    private int cancelTextColor = Color.BLACK;
    private int cancelTextSize = 16;
    private int submitTextColor = Color.BLACK;
    private int submitTextSize = 16;
    private boolean cycleDisable;
    private int dividerColor = Color.LTGRAY;
    private int textColor = Color.BLACK;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Adds this picker's wheels, made with newWheel, to the row. */
    protected abstract void addWheels(LinearLayout row);

    /** Reports the values the wheels stand on. */
    protected abstract void onSubmit();

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** Height of the wheel area, in pixels. */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    /** Height of the top bar, in dp. */
    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTitleText(int textRes) {
        titleTextRes = textRes;
    }

    /** In sp. */
    public void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    /** In sp. */
    public void setCancelTextSize(int size) {
        cancelTextSize = size;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    /** In sp. */
    public void setSubmitTextSize(int size) {
        submitTextSize = size;
    }

    /** When true the wheels stop at their first and last value instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Colour of the lines above and below the selected row. */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /** Colour of the wheel texts. */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = newTopText("取消", cancelTextColor, cancelTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = newTopText(titleTextRes == 0 ? "" : activity.getString(titleTextRes),
                Color.BLACK, titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = newTopText("确定", submitTextColor, submitTextSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        top.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        top.addView(submit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout wheelArea = new FrameLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        addWheels(row);
        wheelArea.addView(row, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The lines around the selected row are drawn here, in the divider colour.
        for (int sign : new int[]{-1, 1}) {
            View divider = new View(activity);
            divider.setBackgroundColor(dividerColor);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER_VERTICAL);
            params.topMargin = sign * dp(SELECTION_HALF_HEIGHT_DP);
            wheelArea.addView(divider, params);
        }
        root.addView(wheelArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** A wheel that shares the row equally with the others. */
    protected NumberPicker newWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android Q this stub ignores the text colour and keeps the platform's own divider
        // lines beside the drawn ones. AndroidPicker's own wheel applies its text colour on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColor);
            // The divider lines come from show(), in the configured colour.
            wheel.setSelectionDividerHeight(0);
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    /** Shows these names on the wheel (one blank row when there are none) and stands it on index. */
    protected void setWheelValues(NumberPicker wheel, List<String> names, int index) {
        String[] values = names.isEmpty() ? new String[]{""} : names.toArray(new String[0]);
        // Displayed values are cleared first, so a shorter list never sits beside a larger range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    private TextView newTopText(String text, int color, int size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
