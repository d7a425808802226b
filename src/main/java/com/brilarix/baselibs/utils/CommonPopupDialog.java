/*
 * Centered XPopup dialog with a title, content and confirm and cancel buttons built from
 * dialog_common_popup. The constructors choose texts, listeners and whether the cancel side is
 * hidden, and onCreate applies them to the layout's views. Each button click runs its optional
 * listener and then dismisses. After a 500 ms delay, a key listener maps Enter to confirm, DEL to
 * cancel and Back to XPopup's back-press handling.
 */
package com.brilarix.baselibs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brilarix.baselibs.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CommonPopupDialog extends CenterPopupView {
    private String title;
    private String content;
    private boolean hideButtons;
    /**
     * Either listener may be null; the button then just dismisses.
     */
    private View.OnClickListener confirmListener, cancelListener;
    private String confirmText, cancelText;

    public CommonPopupDialog(Context context, String content, boolean hideButtons) {
        // Content only, with no title and no listeners, so both buttons merely close the dialog.
        this(context, null, content, hideButtons, null, null);
    }

    public CommonPopupDialog(Context context, String content, View.OnClickListener confirmListener) {
        this(context, null, content, false, confirmListener, null);
    }

    public CommonPopupDialog(Context context, String title, String content, boolean hideButtons, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.hideButtons = hideButtons;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public CommonPopupDialog(Context context, String title, String content, String cancelText, String confirmText, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context);
        this.title = title;
        this.content = content;
        // Always shows both buttons; this constructor is the only one that sets custom button
        // texts.
        this.hideButtons = false;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    private void onConfirmClick(View v) {
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
        // The listener runs before dismiss, while the dialog is still showing.
        dismiss();
    }

    private void onCancelClick(View v) {
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
        dismiss();
    }

    private boolean handleKey(TextView txtConfirm, TextView txtCancel, View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so each press fires once; key-up and null events return false.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                txtConfirm.performClick();
                return true;
            case KeyEvent.KEYCODE_DEL:
                // With hideButtons set, the cancel view is gone, so DEL does nothing but is still
                // consumed.
                if (txtCancel.getVisibility() == View.VISIBLE) {
                    txtCancel.performClick();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back follows popupInfo: dismissal must be enabled, and a backPressedListener
                // returning true keeps the dialog open. Back is consumed in every case.
                if (popupInfo != null && popupInfo.isDismissOnBackPressed) {
                    if (popupInfo.backPressedListener == null || !popupInfo.backPressedListener.onBackPressed(this)) {
                        hideSoftInputAndDismiss();
                    }
                }
                return true;
        }
        return false;
    }

    private void bindKeyListener(TextView txtConfirm, TextView txtCancel) {
        setOnKeyListener((View v, int keyCode, KeyEvent event) ->
                handleKey(txtConfirm, txtCancel, v, keyCode, event)
        );
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_common_popup;
    }

    @Override
    protected int getMaxWidth() {
        // 80% of the window width; for example, a 1080 px window gives 864.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView txtTitle = findViewById(R.id.tv_title);
        // Empty title or content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }
        TextView txtContent = findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            txtContent.setText(content);
        }
        TextView txtConfirm = findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            txtConfirm.setText(confirmText);
            // A custom confirm text also switches its color to color_confirm; the default text
            // keeps the layout's color.
            txtConfirm.setTextColor(getResources().getColor(R.color.color_confirm));
        }
        txtConfirm.setOnClickListener(v -> {
            onConfirmClick(v);
        });
        TextView txtCancel = findViewById(R.id.tv_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            txtCancel.setText(cancelText);
        }
        txtCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
        View lineButton = findViewById(R.id.line_button);
        if (hideButtons) {
            // Only the cancel button and its divider are hidden; confirm always stays visible.
            txtCancel.setVisibility(GONE);
            lineButton.setVisibility(GONE);
        }
        // Keys pressed within the first 500 ms after creation are not handled by handleKey.
        postDelayed(() -> bindKeyListener(txtConfirm, txtCancel), 500);
    }

}
