/*
 * Returns the stored message when StringUtils.isEmpty reports the password empty, and absent,
 * meaning valid, otherwise.
 */
package com.payu.android.sdk.internal;

public final class PasswordValidator implements OptionalStringMapper {

    private String message;

    public PasswordValidator(String message) {
        this.message = message;
    }

    @Override
    public final Optional<String> map(String password) {
        return StringUtils.isEmpty(password) ? Optional.of(this.message) : Optional.absent();
    }
}
