package com.brilarix.baselibs.base;

import android.app.ProgressDialog;
import android.content.Context;

import com.brilarix.baselibs.utils.CommonPopupDialog;
import com.lxj.xpopup.XPopup;

/**
 * The loading dialog and the message popup behind the IView methods of BaseMvpActivity and
 * BaseMvpFragment.
 */
final class ViewFeedback {

    /**
     * Built with the first context passed in and reused afterwards. Later calls show this same
     * dialog whatever context they pass.
     */
    private ProgressDialog loadingDialog;

    void showLoading(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("加载中...");
            // The back key and outside taps do not close it; only hideLoading does.
            loadingDialog.setCancelable(false);
        }
        // Repeated showLoading calls never stack dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * A popup with the message and only the confirm button.
     */
    static void showMessage(Context context, String msg) {
        new XPopup.Builder(context).asCustom(new CommonPopupDialog(context, msg, true)).show();
    }
}
