package com.belralio.dc.validator;

/**
 * Base for a single-string check that is used by the text watchers.
 */
public abstract class AbstractValidator {
    /**
     * @return true if the value is valid.
     */
    public abstract boolean isValid(String input);
}
