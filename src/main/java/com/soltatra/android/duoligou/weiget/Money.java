package com.soltatra.android.duoligou.weiget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input rules for amount fields.
 */
public class Money {

    /**
     * Keeps at most two digits after the decimal point in editText: typing "12.345" leaves
     * "12.34". Each call adds another watcher.
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int point = text.indexOf(".");
                if (point >= 0 && text.length() - 1 - point > 2) {
                    CharSequence cut = text.subSequence(0, point + 3);
                    editText.setText(cut);
                    editText.setSelection(cut.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
