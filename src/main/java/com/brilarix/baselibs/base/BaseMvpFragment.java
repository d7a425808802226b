/*
 * Gives fragments the IView side of the presenter contract. Each created view gets a fresh
 * presenter, which is destroyed again with that view. Loading and message popups go through a
 * ViewFeedback tied to the host activity. The lazyLoaded flag is set by whichever of onResume or
 * setUserVisibleHint first finds the fragment both visible and resumed, and it is cleared with the
 * view, so a recreated view loads once more.
 */
package com.brilarix.baselibs.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IView;
import com.hjq.toast.Toaster;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base fragment with a presenter. Once its view exists it binds ButterKnife, attaches the
 * presenter and runs initView, initListeners and initData; lazyLoad runs the first time the
 * fragment is visible.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends RxFragment implements IView {

    protected P presenter;

    private Unbinder unbinder;
    /**
     * Holds one loading dialog, built against the activity on the first showLoading and reused
     * after that.
     */
    private final ViewFeedback feedback = new ViewFeedback();
    /**
     * Cleared in onDestroyView, so lazyLoad runs once per created view rather than once per
     * fragment.
     */
    private boolean lazyLoaded;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /**
     * Runs once, the first time the fragment is shown to the user.
     */
    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // createPresenter is called again for every new view, after the previous presenter was
        // destroyed in onDestroyView.
        presenter = createPresenter();
        // Attached before the init hooks, so initView, initListeners and initData can already use
        // the presenter.
        presenter.attachView(this);
        initView();
        initListeners();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers fragments shown without a pager: the visible hint defaults to true, so the first
        // resume starts the load.
        if (getUserVisibleHint()) {
            runLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the fragment is resumed; the load then waits for
        // onResume, which checks the hint again.
        if (isVisibleToUser && isResumed()) {
            runLazyLoad();
        }
    }

    private void runLazyLoad() {
        if (!lazyLoaded) {
            // The flag is set before the call, so a visibility change made during lazyLoad cannot
            // start it a second time.
            lazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity window, so it is closed here instead of staying up
        // after the view is gone.
        hideLoading();
        if (presenter != null) {
            presenter.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Reset so that a view recreated from the back stack runs its own lazy load.
        lazyLoaded = false;
        super.onDestroyView();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showLoading() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // needs a live host.
        feedback.showLoading(requireActivity());
    }

    @Override
    public void hideLoading() {
        feedback.hideLoading();
    }

    @Override
    public boolean isLoading() {
        return feedback.isLoading();
    }

    @Override
    public void updateLoading(boolean loading, int code) {
        // Only the end of loading is handled here; loading true and the code are left to
        // subclasses.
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
        ViewFeedback.showMessage(requireActivity(), msg);
    }

    @Override
    public void showWarning(String msg) {
        ViewFeedback.showMessage(requireActivity(), msg);
    }

    @Override
    public void dismissAll() {
        // Only closes the loading dialog, because a fragment draws no empty state to remove.
        hideLoading();
    }

    /**
     * A fragment has no status target view, so it never reports rows.
     */
    @Override
    public boolean hasData() {
        return false;
    }
}
