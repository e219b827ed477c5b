/*
 * Builds the password-reset form with LayoutBuilder: a description text, an email field validated
 * by EmailValidator, and a reset button, in that order. Clicking the button validates the email.
 * Only if it passes does the button send the trimmed address to the registered listener, or to a
 * no-op listener when none is set. setMail lets the caller prefill the field.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public final class ResetPasswordView extends RelativeLayout {
    private final Translation translation;
    private ValidatedEditText emailField;
    private final ButtonStyler buttonStyler;
    private Optional<ResetPasswordView.ResetPasswordListener> listener;
    private final DrawableFactory theme;

    public ResetPasswordView(Context context, ButtonStyler buttonStyler, DrawableFactory theme) {
        super(context);
        this.translation = TranslationFactory.getInstance();
        this.listener = Optional.absent();
        this.buttonStyler = buttonStyler;
        this.theme = theme;
        ValidatedEditText mailDraft = new ValidatedEditText(context);
        mailDraft.setSingleLine();
        mailDraft.setId(15728658);
        mailDraft.setValidator(new EmailValidator(this.translation.translate(TranslationKey.
                INCORRECT_EMAIL_ADDRESS)));
        mailDraft.setInputType(33);
        (new EditTextStyler(this.theme)).apply(mailDraft);
        mailDraft.setTextColor(-16777216);
        this.emailField = mailDraft;
        LayoutBuilder.TextViewBuilder descriptionBuilder = (new LayoutBuilder(context, this))
                .createTextView(-1, -2).setGravity(1);
        new TypefaceProvider();
        // descriptionLayout keeps the builder positioned after the email field, so the button
        // created below is appended after it with the same relative rule.
        LayoutBuilder descriptionLayout = descriptionBuilder
                .setTypeface(Typeface.create("sans-serif-light", 0))
                .setTextSize(Dimension.MEDIUM_MINUS_TEXT_SIZE).addRuleToLastView(3)
                .setText(this.translation.translate(TranslationKey.RESET_PASSWORD_DESCRIPTION))
                .setTopMargin(Dimension.MARGIN_BIG).setBottomMargin(Dimension.MARGIN_BIG).setLeftMargin(Dimension.MARGIN_BIG)
                .setRightMargin(Dimension.MARGIN_BIG).build()
                .createCustomView(emailField, -1, -2).setTopMargin(Dimension.MARGIN_BIG)
                .addRuleToLastView(3).setLeftMargin(Dimension.MARGIN_BIG)
                .setRightMargin(Dimension.MARGIN_BIG).build();
        Button resetPasswordButton = new Button(context);
        resetPasswordButton.setText(this.translation.translate(TranslationKey.RESET_PASSWORD_BUTTON));
        resetPasswordButton.setId(251658259);
        resetPasswordButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Nothing is sent when validation fails; the listener is read at click time, so
                // one set after construction is used.
                if (emailField.validate()) {
                    // Surrounding whitespace is trimmed from the address before it is sent.
                    listener.or(ResetPasswordListener.NO_OP_LISTENER).onPasswordResetRequest
                            (emailField.getText().toString().trim());
                }

            }
        });
        buttonStyler.apply(resetPasswordButton);
        descriptionLayout.createCustomView(resetPasswordButton, -1, -2)
                .setLeftMargin(Dimension.MARGIN_BIG).setRightMargin(Dimension.MARGIN_BIG)
                .setTopMargin(Dimension.MARGIN_BIG).addRuleToLastView(3).build();
    }

    /**
     * Sets the text without validating it; validation runs only when the button is clicked.
     */
    public final void setMail(String mail) {
        this.emailField.setText(mail);
    }

    /**
     * Replaces any earlier listener.
     */
    public final void setOnPasswordResetRequestListener(ResetPasswordView.ResetPasswordListener
                                                                passwordResetListener) {
        this.listener = Optional.of(passwordResetListener);
    }

    public interface ResetPasswordListener {
        /**
         * Default that ignores requests, used while no listener has been set.
         */
        ResetPasswordView.ResetPasswordListener NO_OP_LISTENER = new ResetPasswordView.ResetPasswordListener() {
            @Override
            public final void onPasswordResetRequest(String mail) {
            }
        };

        void onPasswordResetRequest(String mail);
    }
}
