/*
 * Holds the support phone number, email address and email subject, each read from translations
 * when an instance is created; one static translator serves all instances.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public final class SupportContacts {
    private static Translation translator = TranslationFactory.getInstance();
    String phoneNumber = translator.translate(TranslationKey.SUPPORT_PHONE_NUMBER);
    String email = translator.translate(TranslationKey.SUPPORT_EMAIL);
    String emailSubject = translator.translate(TranslationKey.SUPPORT_EMAIL_SUBJECT);
}
