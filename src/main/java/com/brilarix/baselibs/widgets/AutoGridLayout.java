/*
 * Divides its padded area into columnCount by rowCount equal cells and measures every child to
 * exactly one cell, then places the visible children in order, starting a new row under the
 * previous child when the next one would pass the end edge. The counts are read once from XML
 * attributes, onMeasure derives cellWidth and cellHeight from them, and onLayout works only from
 * the measured child sizes. attachLayoutAnimationParameters reports each child's row and column so
 * a GridLayoutAnimationController can stagger animations across the grid.
 */
package com.brilarix.baselibs.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

/**
 * Lays out its children in equally sized cells of a grid with the configured column and row counts.
 */
public class AutoGridLayout extends ViewGroup {
    /**
     * columnCount and rowCount are divisors in onMeasure and attachLayoutAnimationParameters, so
     * both must be positive.
     */
    private int columnCount, rowCount, cellWidth, cellHeight;

    public AutoGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both counts default to 1 when the attribute is absent, giving one cell that fills the
        // padded area.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.brilarix.baselibs.R.styleable.AutoGridLayout, defStyleAttr, 0);
        columnCount = typedArray.getInt(com.brilarix.baselibs.R.styleable.AutoGridLayout_columnCount, 1);
        rowCount = typedArray.getInt(com.brilarix.baselibs.R.styleable.AutoGridLayout_rowCount, 1);
        typedArray.recycle();
    }

    /**
     * The parameters object is created on first use for a child and reused on later calls.
     */
    @Override
    protected void attachLayoutAnimationParameters(View child,
                                                   LayoutParams params, int index, int count) {
        GridLayoutAnimationController.AnimationParameters helper
                = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
        if (helper == null) {
            helper = new GridLayoutAnimationController.AnimationParameters();
            params.layoutAnimationParameters = helper;
        }
        helper.count = count;
        helper.index = index;
        helper.columnsCount = columnCount;
        helper.rowsCount = rowCount;
        // Position follows index order, so with 3 columns index 7 lands in column 1, row 2.
        helper.column = index % columnCount;
        helper.row = index / columnCount;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In RTL the same left-to-right walk is done, and each child's horizontal box is then
        // mirrored against this view's full width.
        boolean isFromRight = ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_RTL;

        // In RTL the walk starts after the right padding and measures distance from the right
        // edge, while the end limit uses the left padding.
        int lineStartX = isFromRight ? getPaddingRight() : getPaddingLeft();
        int lineEndX = isFromRight ? getPaddingLeft() : getPaddingRight();
        // lineLimit is the furthest start-relative point a child's right side may reach, e.g.
        // width 500 with end padding 20 gives 480.
        int lineLimit = r - l - lineEndX;

        int x = lineStartX;
        int y = getPaddingTop();
        // top of the previously placed child, reused while staying on the same row
        int lastTop = y;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams layoutParams = childView.getLayoutParams() instanceof MarginLayoutParams ?
                    (MarginLayoutParams) childView.getLayoutParams() : null;
            int leftMargin = 0;
            int rightMargin = 0;
            if (layoutParams != null) {
                leftMargin = MarginLayoutParamsCompat.getMarginStart(layoutParams);
                rightMargin = MarginLayoutParamsCompat.getMarginEnd(layoutParams);
            }
            // Only the start margin and width are checked; on a wrap y still holds the previous
            // child's bottom, so the new row begins under that child, and the first child lands at
            // the top padding either way.
            if (x + leftMargin + childView.getMeasuredWidth() > lineLimit) {
                // wrap to a new row below the previous child
                x = lineStartX;
            } else {
                y = lastTop;
            }

            int layoutLeft = x + leftMargin;
            int layoutRight = layoutLeft + childView.getMeasuredWidth();
            int layoutTop = y;
            int layoutBottom = y + childView.getMeasuredHeight();
            if (isFromRight) {
                // This mirrors the box inside the full width. For example, with width 500 and a
                // child at 20..120, the child is placed at 380..480.
                childView.layout(r - l - layoutRight, layoutTop, r - l - x - leftMargin, layoutBottom);
            } else {
                childView.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
            }

            // x moves past both margins, while lastTop and y record this child's top and bottom
            // for the next child's wrap test.
            x += leftMargin + rightMargin + childView.getMeasuredWidth();
            lastTop = y;
            y = layoutBottom;
        }

    }


    /**
     * The full offered size is taken even in AT_MOST mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (parentWidthMode == MeasureSpec.UNSPECIFIED || parentHeightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("GridLayout cannot have UNSPECIFIED dimensions");
        }

        int selfWidth = parentWidthSize - getPaddingLeft() - getPaddingRight();
        int selfHeight = parentHeightSize - getPaddingTop() - getPaddingBottom();

        // Integer division drops the remainder, e.g. 980 px of width over 3 columns gives 326 px
        // cells with 2 px unused.
        cellWidth = selfWidth / columnCount;
        cellHeight = selfHeight / rowCount;

        int childCount = getChildCount();
        // Every child, GONE ones included, is forced to exactly one cell; margins are not
        // subtracted here.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

            childView.measure(childWidthSpec, childHeightSpec);
        }

        setMeasuredDimension(parentWidthSize, parentHeightSize);
    }
}
