/*
 * Stand-in for NBZxing's scanner view (com.ailiwean.core.view.style1), which no registry here
 * serves. The camera is a device, so instead of a preview the view shows a text field and a
 * "识别" (decode) button: the button, or Enter in the field, hands the typed code to resultBack
 * as a decode would. Like the camera it follows the activity: codes are taken only while the
 * activity is resumed.
 */
package com.ailiwean.core.view.style1;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ailiwean.core.Result;

public abstract class NBZxingView extends FrameLayout {

    private final EditText codeInput;
    private boolean started;

    public NBZxingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        codeInput = new EditText(context);
        codeInput.setHint("输入条码");
        codeInput.setSingleLine(true);
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setOnEditorActionListener((v, actionId, event) -> {
            decode();
            return true;
        });
        // A scanner gun ends its code with Enter.
        codeInput.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                decode();
                return true;
            }
            return false;
        });
        content.addView(codeInput, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Button decodeButton = new Button(context);
        decodeButton.setText("识别");
        decodeButton.setOnClickListener(v -> decode());
        content.addView(decodeButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ties the scanner to the activity: it takes codes from resume to pause and stops on destroy.
     * The lifecycle replays the events already passed, so a late call starts it as well.
     */
    public void synchLifeStart(AppCompatActivity activity) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    started = true;
                    codeInput.requestFocus();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    started = false;
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /** Called on the main thread with each code read. */
    protected abstract void resultBack(Result result);

    private void decode() {
        if (started) {
            resultBack(new Result(codeInput.getText().toString()));
        }
    }
}
