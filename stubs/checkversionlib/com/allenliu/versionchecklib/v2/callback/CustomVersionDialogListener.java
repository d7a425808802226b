/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib.v2), which no registry here serves:
 * builds the app's own update dialog. The dialog holds the update and cancel buttons under the ids
 * versionchecklib_version_dialog_commit and versionchecklib_version_dialog_cancel.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
