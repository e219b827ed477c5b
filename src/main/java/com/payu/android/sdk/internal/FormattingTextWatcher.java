/*
 * Reformats an EditText's content after each edit using a TextFormatter, then puts the cursor
 * back.
 */
package com.payu.android.sdk.internal;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Text watcher that maintains current position of the cursor in it's proper place.
 */
public final class FormattingTextWatcher implements TextWatcher {

    private EditText editText;

    private TextFormatter formatter;

    public FormattingTextWatcher(EditText editText, TextFormatter formatter) {
        this.editText = editText;
        this.formatter = formatter;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The listener removes itself first so that setText below does not trigger
        // afterTextChanged again. It is re-added at the end.
        editText.removeTextChangedListener(this);

        String originalString = s.toString();

        // Read before setText, which resets the selection.
        int cursorPosition = editText.getSelectionStart();

        String format = formatter.format(originalString);
        editText.setText(format);

        // Only growth moves the cursor. For example, with a cursor at 5 in "41111" and a formatted
        // result of "4111 1", the diff of +1 moves it to 6. A shorter result only gets the cursor
        // clamped to the new length.
        int modificationLengthDiff = format.length() - originalString.length();
        if (format.length() > originalString.length()) {
            cursorPosition += modificationLengthDiff;
        }
        if (cursorPosition >= format.length()) {
            cursorPosition = format.length();
        }

        // Empty formatted text skips setSelection.
        if (format.length() > 0) {
            editText.setSelection(cursorPosition);
        }

        editText.addTextChangedListener(this);
    }
}
