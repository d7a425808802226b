/*
 * Centered XPopup dialog holding one EditText that gets focus at once. After a one-second delay,
 * Enter filters and selects the text through BaseOnKeyListener, forwards the event to the caller's
 * listener and dismisses.
 */
package com.brilarix.baselibs.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brilarix.baselibs.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class EditPopupDialog extends CenterPopupView {

    private BaseOnKeyListener listener;

    public EditPopupDialog(Context context, BaseOnKeyListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_edit_popup;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }

    @Override
    protected void onCreate() {

        super.onCreate();
        EditText editText = findViewById(R.id.et_input);
        // Enter pressed during the first 1000 ms is not handled by this listener.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setOnKeyListener(new BaseOnKeyListener() {
                    @Override
                    protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                        if (listener != null) {
                            // v is the dialog's EditText, whose text has already been filtered and
                            // selected by BaseOnKeyListener.onKey.
                            listener.onEnterKey(v, keyCode, event);
                        }
                        // Dismisses even when no caller listener was given.
                        dismiss();
                    }
                });
            }
        }, 1000);
        editText.requestFocus();
    }
}
