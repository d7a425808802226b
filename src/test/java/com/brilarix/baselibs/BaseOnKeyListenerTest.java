/*
 * Checks the contract of BaseOnKeyListener. Only Enter key-down is consumed. On that event the
 * field's whitespace is stripped, all text is selected and onEnterKey runs once. Key-up and other
 * keys return false and leave the text alone.
 */
package com.brilarix.baselibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brilarix.baselibs.utils.BaseOnKeyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Enter handling of scan and input fields. */
@RunWith(RobolectricTestRunner.class)
public class BaseOnKeyListenerTest {

    /**
     * Counts onEnterKey calls, which must be exactly one per Enter key-down.
     */
    private int entered;

    private final BaseOnKeyListener listener = new BaseOnKeyListener() {
        @Override
        protected void onEnterKey(View v, int keyCode, KeyEvent event) {
            entered++;
        }
    };

    @Test
    public void enterDownCleansSelectsAndFires() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // Spaces, a tab and a newline all go, so " SN 001\t\n" becomes SN001. Its length of 5
        // gives the selection range 0 to 5.
        field.setText(" SN 001\t\n");
        assertTrue(listener.onKey(field, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals("SN001", field.getText().toString());
        assertEquals(0, field.getSelectionStart());
        assertEquals(5, field.getSelectionEnd());
        assertEquals(1, entered);
    }

    @Test
    public void enterUpAndOtherKeysPassThrough() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("A1");
        // Enter key-up is not consumed and fires nothing, which is why enter() in tests can send
        // both down and up events.
        assertFalse(listener.onKey(field, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        assertFalse(listener.onKey(field, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(0, entered);
        assertEquals("A1", field.getText().toString());
    }
}
