/*
 * Builds the custom update dialog that the version check library shows, filling its message from
 * the release content as HTML.
 */
package com.brilarix.pdascan.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener
import com.brilarix.pdascan.R

class CustomUpdateDialog {

    /**
     * 更新弹框
     */
    companion object Instance {
        private fun createDialog(isForce: Boolean, context: Context, versionBundle: UIData): Dialog {
            val updateDialog = BaseUpdateDialog(context, R.style.MyDialog, R.layout.custom_dialog_layout)
            updateDialog.findViewById<TextView>(R.id.tv_msg).text = Html.fromHtml(versionBundle.getContent())

            // A forced update also blocks cancelling with the back key; BaseUpdateDialog already
            // ignores outside taps in every case.
            if (isForce) {
                updateDialog.setCancelable(false)
                updateDialog.setCanceledOnTouchOutside(false)
            }
            return updateDialog
        }

        /**
         * The library calls the returned listener with its context and UI data when it needs the
         * dialog.
         */
        fun createListener(isForce: Boolean): CustomVersionDialogListener = CustomVersionDialogListener {
                context, versionBundle -> createDialog(isForce, context, versionBundle)
        }
    }
}
