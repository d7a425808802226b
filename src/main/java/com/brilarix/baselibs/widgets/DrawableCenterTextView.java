/*
 * Centers the text and its compound drawables as one block by recomputing symmetric padding from
 * their combined size on every layout pass.
 */
package com.brilarix.baselibs.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 让drawable和文字一同单独居中显示
 */
public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        Drawable drawableTop = drawables[1];
        Drawable drawableRight = drawables[2];
        Drawable drawableBottom = drawables[3];
        String text = getText().toString();
        // Text width is measured as one unbroken line, so multi-line text counts at its full
        // single-line length.
        float textWidth = getPaint().measureText(text, 0, text.length());
        int drawableWidth = 0, drawablePadding = 0;
        double textHeight = getLineHeight() * getLineCount() ,drawableHeight = 0,drawablePaddingY = 0;
        if (drawableLeft != null) {
            drawableWidth += drawableLeft.getIntrinsicWidth();
            drawablePadding += getCompoundDrawablePadding();
        }
        if (drawableRight != null) {
            drawableWidth += drawableRight.getIntrinsicWidth();
            drawablePadding += getCompoundDrawablePadding();
        }
        float bodyWidth = textWidth + drawableWidth + drawablePadding;
        // Half the leftover width goes on each side, e.g. width 300, text 100, one 24 px left
        // drawable and 8 px drawable padding give (300 - 132) / 2 = 84; content wider than the
        // view gives negative padding.
        int padding= (int) (getWidth() - bodyWidth)/2;
        if (drawableTop != null) {
            drawableHeight += drawableTop.getIntrinsicHeight();
            drawablePaddingY += getCompoundDrawablePadding();
        }
        if (drawableBottom != null) {
            drawableHeight += drawableBottom.getIntrinsicHeight();
            drawablePaddingY += getCompoundDrawablePadding();
        }
        float bodyHeight = (float) (textHeight + drawableHeight+ drawablePaddingY);
        // Vertical space counts every text line plus top and bottom drawables and their padding,
        // split the same way.
        int verticalPadding = (int) (getHeight() - bodyHeight)/2;
        setPadding(padding, verticalPadding, padding, verticalPadding);
    }
}
