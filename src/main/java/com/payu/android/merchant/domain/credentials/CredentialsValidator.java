package com.payu.android.merchant.domain.credentials;

/**
 * Has no members.
 */
public final class CredentialsValidator {
}
