package com.brilarix.baselibs.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.baselibs.utils.CommonPopupDialog;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Base screen with a presenter: creates and attaches it in initPresenter and destroys it with the
 * screen. Implements the IView messages, loading indicator and empty state.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {

    /**
     * Null until initPresenter runs during onCreate.
     */
    protected P presenter;
    /**
     * The same object as presenter.
     */
    protected P mPresenter;

    /**
     * One loading dialog per screen, created on the first showLoading call.
     */
    private final ViewFeedback feedback = new ViewFeedback();
    private TextView emptyView;

    protected abstract P createPresenter();

    @Override
    protected void initPresenter() {
        // createPresenter must not return null, because attachView is called on the result
        // directly.
        presenter = createPresenter();
        mPresenter = presenter;
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the screen goes, since a dialog left showing on a
        // destroyed activity leaks its window.
        hideLoading();
        // Null if onCreate did not reach initPresenter.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // RxLifecycle ends the stream at the event opposite to the one it was bound in. For
        // example, a stream bound in onResume ends in onPause.
        return bindToLifecycle();
    }

    @Override
    public void showLoading() {
        feedback.showLoading(this);
    }

    @Override
    public void hideLoading() {
        feedback.hideLoading();
    }

    @Override
    public boolean isLoading() {
        return feedback.isLoading();
    }

    /**
     * loading false ends the loading indicator; the code is for subclasses (sounds).
     */
    @Override
    public void updateLoading(boolean loading, int code) {
        // loading true does nothing here. Showing the indicator is left to showLoading.
        if (!loading) {
            hideLoading();
        }
    }

    @Override
    public void onStatusChanged(int state) {
    }

    @Override
    public void showErrorToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public void showErrorDialog(String msg) {
        ViewFeedback.showMessage(this, msg);
    }

    @Override
    public void showWarning(String msg) {
        ViewFeedback.showMessage(this, msg);
    }

    public void showInfo(String msg) {
        Toaster.show(msg);
    }

    public void showConfirmDialog(String msg, View.OnClickListener confirmListener) {
        new XPopup.Builder(this).asCustom(new CommonPopupDialog(this, msg, confirmListener)).show();
    }

    /**
     * hideCancel true shows only the confirm button.
     */
    public void showCustomDialog(String msg, boolean hideCancel, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        new XPopup.Builder(this).asCustom(new CommonPopupDialog(this, null, msg, hideCancel, confirmListener, cancelListener)).show();
    }

    /**
     * The view the empty state is drawn over; null means the screen has none.
     */
    protected View getStatusTargetView() {
        return null;
    }

    /**
     * Called when the user taps the empty state.
     */
    protected void onRetry() {
    }

    /**
     * Covers the status target view with a "no data" notice. The adapter's rows stay as they are.
     */
    public void showEmptyState() {
        View target = getStatusTargetView();
        if (target == null) {
            return;
        }
        FrameLayout content = findViewById(android.R.id.content);
        // Created once and then reused. A tap removes the notice and the loading indicator before
        // onRetry runs.
        if (emptyView == null) {
            emptyView = new TextView(this);
            emptyView.setText("暂无数据，点击重试");
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setBackgroundColor(0xFFFFFFFF);
            emptyView.setOnClickListener(v -> {
                dismissAll();
                onRetry();
            });
        }
        // The notice sits in the content frame at the target's offset. For example, a target at
        // window y 300 and content at y 80 give topMargin 220. Before layout the target's width
        // and height are 0, so the notice is zero-sized.
        int[] targetLocation = new int[2];
        int[] contentLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        content.getLocationInWindow(contentLocation);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        lp.leftMargin = targetLocation[0] - contentLocation[0];
        lp.topMargin = targetLocation[1] - contentLocation[1];
        // A repeat call only moves and resizes the same view, because adding a view that already
        // has a parent throws.
        if (emptyView.getParent() == null) {
            content.addView(emptyView, lp);
        } else {
            emptyView.setLayoutParams(lp);
        }
    }

    /**
     * Removes the empty state and the loading indicator.
     */
    @Override
    public void dismissAll() {
        // With no notice shown, this only hides the loading indicator.
        if (emptyView != null && emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        hideLoading();
    }

    /**
     * True when the status target list has rows; shows the empty state otherwise.
     */
    @Override
    public boolean hasData() {
        View target = getStatusTargetView();
        // Only a RecyclerView target with an adapter can count as having rows. Any other target,
        // or none, counts as empty.
        boolean hasData = target instanceof RecyclerView
                && ((RecyclerView) target).getAdapter() != null
                && ((RecyclerView) target).getAdapter().getItemCount() > 0;
        // Each call also updates the screen, not just the result.
        if (hasData) {
            dismissAll();
        } else {
            showEmptyState();
        }
        return hasData;
    }

    /**
     * The last EditText on screen that is shown, in layout order; null if there is none.
     */
    protected EditText findLastVisibleEditText() {
        return findLastVisibleEditText(findViewById(android.R.id.content));
    }

    /**
     * Children are walked last to first, so the first match found is the last one in layout order.
     * A hidden EditText does not stop the search.
     */
    private EditText findLastVisibleEditText(View view) {
        if (view instanceof EditText) {
            // isShown needs the view and all its ancestors to be visible and attached.
            return view.isShown() ? (EditText) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                EditText editText = findLastVisibleEditText(group.getChildAt(i));
                if (editText != null) {
                    return editText;
                }
            }
        }
        return null;
    }
}
