/*
 * Declares a callback that passes the SecurityPasswordEditText whose text changed, together with
 * its new text.
 */
package com.belralio.dc.listener;

import com.belralio.dc.widget.SecurityPasswordEditText;

public interface SPListener {
    void onTextChanged(SecurityPasswordEditText editText, String text);
}
