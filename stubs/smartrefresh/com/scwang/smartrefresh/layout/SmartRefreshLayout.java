/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves (the served 2.x builds link against the old support library, not androidx): a layout
 * around one content view with a header above it and a footer below it. Pulling the content down
 * past the header, or calling autoRefresh, runs the refresh listener; pulling it up past the
 * footer, or scrolling it to its end, runs the load-more listener while load-more is enabled and
 * the list is not marked complete. The finish calls slide the header or footer back.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    private static DefaultRefreshInitializer initializer;

    private View content;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int state = STATE_NONE;
    private int reboundDuration = 300;
    private Integer backgroundColorId;
    private Integer accentColorId;

    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private float offset;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean pullingDown;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (state == STATE_NONE && !dragging && enableLoadMore && !noMoreData
                            && canScroll(content, -1) && !canScroll(content, 1)) {
                        startLoadMore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (initializer != null) {
            initializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer refreshInitializer) {
        initializer = refreshInitializer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        Context context = getContext();
        // The creator's header is cast straight to a View here, so it must itself be one, whereas
        // the library takes the header's view from its getView method.
        header = headerCreator != null
                ? (View) headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null
                ? (View) footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyColors();
        showHeaderText(false);
        showFooterText(false);
        footer.setVisibility(enableLoadMore ? VISIBLE : GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                } else {
                    // The content follows the finger at half speed.
                    float moved = offset + (ev.getY() - lastY) / 2;
                    moveTo(pullingDown ? Math.max(0, moved) : Math.min(0, moved));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a drag once the finger moved past the slop towards an edge the content cannot scroll past. */
    private void startDragIfPulled(float y) {
        if (dragging || state != STATE_NONE) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && !canScroll(content, -1)) {
            dragging = true;
            pullingDown = true;
        } else if (dy < -touchSlop && enableLoadMore && !canScroll(content, 1)) {
            dragging = true;
            pullingDown = false;
        }
        lastY = y;
    }

    private void release() {
        if (pullingDown && offset >= header.getHeight()) {
            startRefresh();
        } else if (!pullingDown && -offset >= footer.getHeight() && !noMoreData) {
            startLoadMore();
        } else {
            animateTo(0);
        }
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        header.setTranslationY(offset);
        footer.setTranslationY(offset);
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (state == STATE_NONE) {
            if (offset > 0) {
                showHeaderText(offset >= header.getHeight());
            } else if (offset < 0) {
                showFooterText(-offset >= footer.getHeight());
            }
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(reboundDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        setText(header, "正在刷新…");
        animateTo(header.getHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        setText(footer, "正在加载…");
        animateTo(-footer.getHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void showHeaderText(boolean released) {
        setText(header, released ? "松开立即刷新" : "下拉刷新");
    }

    private void showFooterText(boolean released) {
        setText(footer, noMoreData ? "没有更多数据了" : released ? "松开加载更多" : "上拉加载更多");
    }

    /**
     * Only a TextView header or footer receives the state text. Any other indicator shows no state
     * in this stub, whereas the library reports each state change to the header or footer itself.
     */
    private static void setText(View indicator, CharSequence text) {
        if (indicator instanceof TextView) {
            ((TextView) indicator).setText(text);
        }
    }

    /**
     * Colours go to the indicators' background and text here, whereas the library hands them to
     * the header's and footer's own setPrimaryColors.
     */
    private void applyColors() {
        if (header == null || backgroundColorId == null) {
            return;
        }
        int background = ContextCompat.getColor(getContext(), backgroundColorId);
        int accent = ContextCompat.getColor(getContext(), accentColorId);
        for (View indicator : new View[]{header, footer}) {
            indicator.setBackgroundColor(background);
            if (indicator instanceof TextView) {
                ((TextView) indicator).setTextColor(accent);
            }
        }
    }

    /** True when the view or one of its descendants can still scroll in this direction. */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void autoRefresh() {
        // Posted, so a listener set right after this call (as in onCreate) still receives it.
        post(new Runnable() {
            @Override
            public void run() {
                // A call made while a refresh or load-more runs is dropped with no sign to the
                // caller, unlike the library's autoRefresh, which returns false in that case.
                if (state == STATE_NONE) {
                    startRefresh();
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            setText(header, "刷新完成");
            animateTo(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            showFooterText(false);
            animateTo(0);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
        showFooterText(false);
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
        showFooterText(false);
    }

    @Override
    public RefreshState getState() {
        return state == STATE_REFRESHING ? RefreshState.Refreshing
                : state == STATE_LOADING ? RefreshState.Loading : RefreshState.None;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        if (footer != null) {
            footer.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public void setPrimaryColorsId(int backgroundColorId, int accentColorId) {
        this.backgroundColorId = backgroundColorId;
        this.accentColorId = accentColorId;
        applyColors();
    }

    @Override
    public void setReboundDuration(int duration) {
        reboundDuration = duration;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
