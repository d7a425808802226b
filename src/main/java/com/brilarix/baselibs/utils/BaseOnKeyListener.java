/*
 * Handles only Enter key-down. For an EditText, it replaces the text with RegexUtils.filterInput's
 * result and selects it all, so the next input overwrites it, then calls onEnterKey. Enter
 * key-down is consumed (returns true). Enter key-up and all other keys return false and pass
 * through.
 */
package com.brilarix.baselibs.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public abstract class BaseOnKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event != null && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (v instanceof EditText) {
                    EditText editText = (EditText) v;
                    String text = editText.getText().toString();

                    String s = RegexUtils.filterInput(text);
                    editText.setText(s);
                    editText.selectAll();
                    // Keeps full selection on later focus as well, not just now.
                    editText.setSelectAllOnFocus(true);//获取焦点时全选
                }
                onEnterKey(v, keyCode, event);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    protected abstract void onEnterKey(View v, int keyCode, KeyEvent event);
}
