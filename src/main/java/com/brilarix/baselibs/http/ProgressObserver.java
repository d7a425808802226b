/*
 * Observes RxJava streams of BaseData responses and drives the presenter's view while they run.
 * onSubscribe registers the Disposable with the presenter and shows loading. onNext hides loading
 * and sends code 200 to onSuccess; any other code becomes an ApiException. onError converts the
 * Throwable with ApiException.handleException. Both failure routes meet in handleApiError, which
 * shows the message, updates the loading state with the error code and then calls onFailure. The
 * constructors set the flags: showProgress and showToast default to true, and useDialog defaults
 * to false.
 */
package com.brilarix.baselibs.http;

import android.text.TextUtils;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.brilarix.baselibs.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ProgressObserver<T> implements Observer<BaseData<T>> {
    private BasePresenter presenter;
    private boolean showProgress = true;
    private boolean showToast = true;
    /**
     * Only consulted when showToast is true; it then picks a dialog instead of a toast.
     */
    private boolean useDialog;

    public ProgressObserver(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public ProgressObserver(BasePresenter presenter, boolean showProgress) {
        this.presenter = presenter;
        this.showProgress = showProgress;
    }

    public ProgressObserver(BasePresenter presenter, boolean showProgress, boolean showToast) {
        this.presenter = presenter;
        this.showProgress = showProgress;
        this.showToast = showToast;
    }

    public ProgressObserver(BasePresenter presenter, boolean showProgress, boolean showToast, boolean useDialog) {
        this.presenter = presenter;
        this.showProgress = showProgress;
        this.showToast = showToast;
        this.useDialog = useDialog;
    }

    private void handleApiError(ApiException apiException) {
        String message = apiException.getMessage();
        if (TextUtils.isEmpty(apiException.getMessage())) {
            // An empty or null message is replaced by a fixed fallback text, so the user never
            // sees a blank toast or dialog.
            message = "松鼠走丢了，请稍后再试。";
        }
        // Code 40410 always shows a dialog, even when showToast is false; every other code obeys
        // the showToast and useDialog flags.
        if (apiException.getCode() == 40410) {
            presenter.getView().showErrorDialog(message);
        } else if (showToast) {
            if (useDialog) {
                presenter.getView().showErrorDialog(message);
            } else {
                presenter.getView().showErrorToast(message);
            }
        }
        // Runs after the message is shown and before onFailure, so subclass handlers see the
        // loading state already updated with the error code.
        dismissProgress(apiException.getCode());
        onFailure(apiException);
    }

    private void dismissProgress(int code) {
        // updateLoading is called only while the view still reports loading; the error code is
        // passed along with loading=false.
        if (presenter.getView().isLoading()) {
            presenter.getView().updateLoading(false, code);
        }
    }

    @Override
    public void onNext(BaseData<T> response) {
        if (showProgress) {
            if (presenter != null) {
                presenter.getView().hideLoading();
            }
        }
        if (response.getCode() == 200) {
            onSuccess(response);
        } else {
            // A business error becomes an ApiException carrying the server message and code, so it
            // takes the same path as a transport error. For example, code 500 with msg "x" shows
            // "x" as a toast and then calls onFailure.
            handleApiError(new ApiException(new Throwable(response.getMsg()), response.getCode()));
        }
    }

    @Override
    public void onComplete() {
        if (showProgress) {
            if (presenter != null) {
                presenter.getView().hideLoading();
            }
        }
    }

    @Override
    public void onError(Throwable e) {

        if (showProgress) {
            if (presenter != null) {
                presenter.getView().hideLoading();
            }
        }
        ApiException apiException = ApiException.handleException(e);
        handleApiError(apiException);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With a null presenter the subscription is not tracked, and no loading is shown.
        if (presenter != null) {
            presenter.addDisposable(d);
        }
        if (showProgress) {
            if (presenter != null) {
                presenter.getView().showLoading();
            }
        }
    }

    /**
     * code 为200
     */
    protected abstract void onSuccess(BaseData<T> response);

    /**
     * code 非200 或请求出错时
     */
    protected abstract void onFailure(ApiException apiException);
}
