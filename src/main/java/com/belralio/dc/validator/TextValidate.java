/*
 * Callback given a field's text after an edit makes it valid.
 */
package com.belralio.dc.validator;

public interface TextValidate {
    public void onTextValidate(String text);
}
