/*
 * View contract driven by presenters and ProgressObserver: loading state, error toast or dialog,
 * warnings, status changes and RxJava lifecycle binding.
 */
package com.brilarix.baselibs.mvp;

import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void showLoading();

    boolean isLoading();

    void updateLoading(boolean loading, int code);

    void hideLoading();

    void onStatusChanged(int state);

    void showErrorToast(String msg);

    void showErrorDialog(String msg);

    void showWarning(String msg);

    void dismissAll();

    boolean hasData();
}
