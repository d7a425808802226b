/*
 * Base for scanner screens: while the screen is in front it receives the device scanner's
 * broadcast, writes the barcode into the EditText that findLastVisibleEditText returns, and then
 * simulates an Enter key so that field's own key handling takes the code. The receiver is
 * registered in onResume and unregistered in onPause, so only the resumed screen gets scans. It
 * also plays a sound through SoundPoolUtils for a fixed set of loading and status codes passed to
 * updateLoading.
 */
package com.brilarix.pdascan.base;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brilarix.baselibs.base.BaseMvpActivity;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.CommonPopupDialog;
import com.brilarix.baselibs.utils.SoundPoolUtils;
import com.brilarix.pdascan.utils.ScannerUtils;

public abstract class BaseBroadcastActivity<P extends BasePresenter>  extends BaseMvpActivity<P> {

    BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered by this activity (onResume), so the receiving context is this activity;
            // passed explicitly because test runtimes hand the base context to onReceive.
            handleScanBroadcast(BaseBroadcastActivity.this, intent);
        }
    };

    BroadcastReceiver legacyScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleScanBroadcast(context, intent);
        }
    };

    /**
     * 处理扫描广播
     * @param context
     * @param intent
     */
    private void handleScanBroadcast(Context context, Intent intent) {
        // The activity check below compares the top activity with the receiving context's class,
        // so a null context or intent is dropped before it is dereferenced.
        if (context == null || intent == null) return;
        Activity activity = ActivityUtils.getTopActivity();
        // Acts only when the top activity has the same class as the receiving context, so a scan
        // that reaches a screen that is not in front is ignored.
        if (!activity.getComponentName().getClassName().equals(context.getClass().getName())) return;
        // While a CommonPopupDialog holds focus, the scan is ignored and does not overwrite a
        // field behind the dialog.
        if (activity.getCurrentFocus() instanceof CommonPopupDialog) return;
        String barcode = intent.getStringExtra(ScannerUtils.SCAN_DATA);
        if (TextUtils.isEmpty(barcode)) return;
        final EditText editText = findLastVisibleEditText();
        if (editText == null) return;
        try {
            // Fields whose input type is exactly number, or number with decimal, are left
            // untouched, so a barcode is never written into a numeric field; any other input type
            // takes the branch below.
            if ((editText.getInputType() == InputType.TYPE_CLASS_NUMBER) ||
                    (editText.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL))) {
            } else {
                // Selecting first and then setting the text replaces the old contents, and the
                // cursor is placed after the last barcode character.
                editText.selectAll();  //全选
                editText.setText(barcode);
                editText.setSelection(barcode.length());
                editText.requestFocus();
                // The Enter key is sent only after the text is set and focus is requested, so the
                // key event reaches this field with the barcode already in it.
                sendEnterKey(KeyEvent.KEYCODE_ENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendEnterKey(final int keyCode) {
        // Instrumentation.sendKeyDownUpSync cannot be called from the main thread and blocks until
        // the event is handled, so it runs on its own short-lived thread, and any failure is only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLoading returns true in this class, so the sound pool is obtained when the screen is
        // created unless a subclass overrides isLoading.
        if (isLoading()) {
            getSoundPoolUtils();
        }
    }

    /**
     * The scanner broadcast is received only while this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The registration here must pair with the unregisterReceiver in onPause; unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter(ScannerUtils.SCAN_ACTION);
        // The broadcast comes from the device's scan service, another app, so the receiver is
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(scanReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoading()) {
        }
    }

    protected SoundPoolUtils getSoundPoolUtils() {
        return SoundPoolUtils.Companion.getInstance(BaseBroadcastActivity.this);
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public void updateLoading(boolean isShow, int state) {
        super.updateLoading(isShow, state);
        // The listed codes play a tone whatever isShow is; any code that is not listed plays
        // nothing.
        switch (state) {
            case 100:
            case 400:
            case 40400:
            case 40401:
            case 40403:
            case 40406:
            case 40407:
            case 40408:
            case 40409:
                getSoundPoolUtils().play(state);
                break;
            // 仅在需要显示时播放提示音
            case 200:
                if (isShow) {
                    getSoundPoolUtils().play(state);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusChanged(int state) {
        super.onStatusChanged(state);
        // Status changes always pass isShow as true, so a 200 status that arrives this way always
        // plays its tone.
        updateLoading(true, state);
    }
}
