/*
 * Tests how ProgressObserver maps a response through a presenter to a recording view. Code 200
 * goes to onSuccess and only hides loading. Any other code becomes an ApiException with the
 * server's code and message and goes to onFailure. It is shown as a toast, or as a dialog when
 * useDialog is set, and then updateLoading gets the code. Code 40410 shows a dialog even when
 * toasts are off. A transport error shows a toast and fails without success.
 */
package com.brilarix.baselibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.google.gson.Gson;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ProgressObserver's mapping of a response to success, error display and failure. */
@RunWith(RobolectricTestRunner.class)
public class ProgressObserverTest {

    /** Records what the observer asks of the view. */
    static class RecordingView implements IView {
        /**
         * Records each view call in order, so tests can assert the exact call sequence.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * isLoading reports true throughout these tests.
         */
        boolean loading = true;

        public <T> LifecycleTransformer<T> bindLifecycle() { return null; }
        public void showLoading() { calls.add("showLoading"); }
        public boolean isLoading() { return loading; }
        public void updateLoading(boolean l, int code) { calls.add("updateLoading:" + code); }
        public void hideLoading() { calls.add("hideLoading"); }
        public void onStatusChanged(int state) { }
        public void showErrorToast(String msg) { calls.add("toast:" + msg); }
        public void showErrorDialog(String msg) { calls.add("dialog:" + msg); }
        public void showWarning(String msg) { }
        public void dismissAll() { }
        public boolean hasData() { return false; }
    }

    /**
     * Exists only to attach the view. Its model is null because the observer makes no requests
     * here.
     */
    static class Presenter extends BasePresenter<IModel, IView> {
        protected IModel createModel() { return null; }
    }

    /**
     * Keeps the last success response or failure exception, so a test can check which path ran.
     */
    static class Observer extends ProgressObserver<String> {
        BaseData<String> success;
        ApiException failure;

        Observer(BasePresenter p, boolean showProgress, boolean showToast, boolean useDialog) {
            super(p, showProgress, showToast, useDialog);
        }

        protected void onSuccess(BaseData<String> response) { success = response; }
        protected void onFailure(ApiException e) { failure = e; }
    }

    private final RecordingView view = new RecordingView();

    /**
     * Progress is always on. Only the toast and dialog switches vary between tests.
     */
    private Observer observer(boolean showToast, boolean useDialog) {
        Presenter presenter = new Presenter();
        presenter.attachView(view);
        return new Observer(presenter, true, showToast, useDialog);
    }

    @SuppressWarnings("unchecked")
    private static BaseData<String> response(String json) {
        // Gson parses into the raw BaseData, so a string data field reads back as a String.
        return new Gson().fromJson(json, BaseData.class);
    }

    @Test
    public void code200ReachesSuccessWithoutError() {
        Observer o = observer(true, false);
        o.onNext(response("{\"code\":200,\"msg\":\"ok\",\"data\":\"x\"}"));
        assertEquals("x", o.success.getData());
        assertNull(o.failure);
        // On success the only view call is hideLoading: no message and no updateLoading.
        assertEquals(List.of("hideLoading"), view.calls);
    }

    @Test
    public void otherCodeBecomesApiExceptionWithServerMessage() {
        Observer o = observer(true, false);
        o.onNext(response("{\"code\":40403,\"msg\":\"库位不存在\"}"));
        assertNull(o.success);
        assertEquals(40403, o.failure.getCode());
        assertEquals("库位不存在", o.failure.getMessage());
        // Error order is: hide loading, show the server message, then updateLoading with the error
        // code.
        assertEquals(List.of("hideLoading", "toast:库位不存在", "updateLoading:40403"), view.calls);
    }

    @Test
    public void emptyMessageGetsDefaultTextAndUseDialogPicksDialog() {
        Observer o = observer(true, true);
        o.onNext(response("{\"code\":500,\"msg\":\"\"}"));
        // An empty server message is replaced by a default text. With useDialog, that text goes to
        // the error dialog instead of a toast.
        assertTrue(view.calls.contains("dialog:松鼠走丢了，请稍后再试。"));
        assertEquals(500, o.failure.getCode());
    }

    @Test
    public void code40410OpensDialogEvenWithoutToast() {
        Observer o = observer(false, false);
        // 40410 opens the dialog even though both showToast and useDialog are false.
        o.onNext(response("{\"code\":40410,\"msg\":\"任务已被领取\"}"));
        assertTrue(view.calls.contains("dialog:任务已被领取"));
        Observer quiet = observer(false, false);
        view.calls.clear();
        quiet.onNext(response("{\"code\":40400,\"msg\":\"错误\"}"));
        // With toasts off, any other code shows nothing. It still hides loading and passes the
        // code to updateLoading.
        assertEquals(List.of("hideLoading", "updateLoading:40400"), view.calls);
    }

    @Test
    public void transportErrorIsShownAndFailsWithoutSuccess() {
        Observer o = observer(true, false);
        o.onError(new ConnectException("refused"));
        assertNull(o.success);
        // A connection error is shown as a toast at the second recorded call. The toast text
        // matches the message of the exception given to onFailure.
        assertTrue(view.calls.get(1).startsWith("toast:"));
        assertEquals("toast:" + o.failure.getMessage(), view.calls.get(1));
    }
}
