/*
 * Builds the login form in code: a user icon loaded with Picasso, a title, validated email and
 * password fields, a remember-me checkbox with a hint line, a login button and a reset-password
 * button. The login button validates both fields. Only if both pass does it call the registered
 * LoginListener with the email as typed, the password and the remember-me flag. The reset button
 * sends the trimmed email. Until setOnLoginRequestListener is called, both actions go to a
 * listener that does nothing.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.squareup.picasso.Picasso;

public final class LoginView extends RelativeLayout {

    /**
     * Fallback used through Optional.or, so clicks that arrive before a listener is set are
     * dropped instead of failing.
     */
    private static final LoginView.LoginListener NO_OP_LISTENER = new LoginView.LoginListener() {
        @Override
        public final void onLoginRequest(String mail, String password, boolean rememberMe) {
        }

        @Override
        public final void onResetRequest(String email) {
        }
    };
    private final Translation translation;
    /**
     * Absent until setOnLoginRequestListener; each call replaces the previous listener rather than
     * adding one.
     */
    private Optional<LoginView.LoginListener> listener;
    private final EditTextStyler formStyler;
    private final CheckBoxStyler checkboxStyler;
    private android.view.View.OnClickListener resetClickListener;
    public android.view.View.OnClickListener loginClickListener;
    private CompoundButton.OnCheckedChangeListener rememberMeListener;
    private ResourceResolver imageLoaderConfig;
    private Picasso picasso;
    private final TokenCipher loginConfig;
    private final DrawableFactory theme;
    private ValidatedEditText emailField;
    private ValidatedEditText passwordField;
    private TextView rememberMeHint;
    private CheckBox rememberMeBox;

    public LoginView(Context context, Picasso picasso, ResourceResolver imageLoaderConfig, EditTextStyler formStyler, CheckBoxStyler checkboxStyler, TokenCipher loginConfig, DrawableFactory theme) {
        super(context);
        this.translation = TranslationFactory.getInstance();
        this.listener = Optional.absent();
        this.resetClickListener = new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The reset path trims the email and runs no validator, so an empty or malformed
                // address is passed on as typed apart from surrounding whitespace.
                LoginView.this.listener.or(NO_OP_LISTENER).onResetRequest(LoginView.this.emailField.getText().toString().trim());
            }
        };
        this.loginClickListener = new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both fields are validated so that each one shows its own error.
                boolean passwordOk = LoginView.this.passwordField.validate();
                if (LoginView.this.emailField.validate() & passwordOk) {
                    // The flag is true only when remember-me is supported and the box is checked,
                    // so the box's value counts only where support is reported.
                    LoginView.this.listener.or(NO_OP_LISTENER).onLoginRequest(LoginView.this.emailField.getText().toString(),
                            LoginView.this.passwordField.getText().toString(), LoginView.this.loginConfig.isSupported() && LoginView.this.rememberMeBox.isChecked());
                }

            }
        };
        this.rememberMeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                // Keeps the hint text in step with the checkbox; because this listener is attached
                // before the constructor's setChecked call, that call updates the hint too when it
                // changes the state.
                LoginView.this.rememberMeHint.setText(LoginView.this.translation.
                        translate(checked ? TranslationKey.REMEMBER_ME_ON_HINT : TranslationKey.REMEMBER_ME_OFF_HINT));
            }
        };
        this.formStyler = formStyler;
        this.checkboxStyler = checkboxStyler;
        this.imageLoaderConfig = imageLoaderConfig;
        this.picasso = picasso;
        this.loginConfig = loginConfig;
        this.theme = theme;
        // The same MARGIN_XBIG value, converted to pixels for this context, pads all four sides.
        int padding = Dimension.MARGIN_XBIG.getPx(context);
        this.setPadding(padding, padding, padding, padding);
        this.setBackgroundColor(-526345);
        ValidatedEditText mailDraft = new ValidatedEditText(context);
        mailDraft.setId(15728655);
        mailDraft.setInputType(524321);
        mailDraft.setValidator(new EmailValidator(this.translation.translate(TranslationKey.
                INCORRECT_EMAIL_ADDRESS)));
        // Email input is capped at 254 characters; the password field below is capped at 256.
        EditTextUtils.setMaxLength(mailDraft, 254);
        mailDraft.setHint(this.translation.translate(TranslationKey.EMAIL));
        formStyler.apply(mailDraft);
        mailDraft.setTextColor(-16777216);
        // The click listeners above read emailField, passwordField and rememberMeBox at click
        // time, so these fields must be assigned before any click can arrive.
        emailField = mailDraft;
        ValidatedEditText passwordDraft = new ValidatedEditText(context);
        passwordDraft.setId(15728656);
        passwordDraft.setInputType(129);
        passwordDraft.setValidator(new PasswordValidator(this.translation.translate(TranslationKey.
                PASSWORD_CANNOT_BE_EMPTY)));
        EditTextUtils.setMaxLength(passwordDraft, 256);
        passwordDraft.setHint(this.translation.translate(TranslationKey.PASSWORD));
        formStyler.apply(passwordDraft);
        passwordDraft.setTextColor(-16777216);
        passwordField = passwordDraft;
        TextView hintView = new TextView(context);
        hintView.setId(251658260);
        int textPadding = Dimension.MARGIN_MEDIUM.getPx(context);
        hintView.setPadding(textPadding, textPadding, textPadding, textPadding);
        hintView.setBackgroundColor(-1510150);
        hintView.setTextColor(-10649948);
        hintView.setTextSize(Dimension.SMALL_TEXT_SIZE.get());
        hintView.setText(this.translation.translate(TranslationKey.REMEMBER_ME_OFF_HINT));
        rememberMeHint = hintView;
        CheckBox rememberMeBox = new CheckBox(context);
        rememberMeBox.setOnCheckedChangeListener(this.rememberMeListener);
        rememberMeBox.setId(15728657);
        rememberMeBox.setText(this.translation.translate(TranslationKey.REMEMBER_ME));
        rememberMeBox.setTextColor(-16777216);
        CheckBoxStyler.applyStyle(rememberMeBox);
        // The local variable shadows the field of the same name; this line is where the field gets
        // its value.
        this.rememberMeBox = rememberMeBox;
        Button loginButton = new Button(context);
        loginButton.setText(this.translation.translate(TranslationKey.LOG_IN));
        loginButton.setId(15728654);
        loginButton.setOnClickListener(this.loginClickListener);
        loginButton.setTextColor(-1);
        loginButton.setTypeface(null, 1);
        ViewBackgrounds.setBackground(loginButton, DrawableFactory.createButtonBackground(context));
        // This flat button is labelled with the reset-password text and wired to
        // resetClickListener.
        Button loginLikeButton = new Button(context);
        ViewBackgrounds.setBackground(loginLikeButton, DrawableFactory.createFlatButtonBackground(context));
        loginLikeButton.setText(this.translation.translate(TranslationKey.RESET_PASSWORD_BUTTON));
        loginLikeButton.setTextColor(-5848313);
        loginLikeButton.setOnClickListener(this.resetClickListener);
        ImageView userIcon = new ImageView(context);
        // Each createCustomView adds a view placed relative to the one added before it through
        // addRuleToLastView, so reordering the calls changes how the views are positioned.
        LayoutBuilder.TextViewBuilder titleBuilder = new LayoutBuilder(context, this)
                .createCustomView(userIcon, -2, Dimension.LOGIN_USER_BUTTON_HEIGHT.getPx(context)).addRule(14).build()
                .createTextView(-1, -2).setTopMargin(Dimension.MARGIN_XBIG)
                .setText(this.translation.translate(TranslationKey.LOG_IN_TO_PAYU_ACCOUNT))
                .setTextSize(Dimension.MEDIUM_MINUS_TEXT_SIZE);
        new TypefaceProvider();
        titleBuilder
                .setTypeface(Typeface.create("sans-serif-light", 0)).setGravity(1).addRuleToLastView(3).build()
                .createCustomView(emailField, -1, -2).setTopMargin(Dimension.MARGIN_MEDIUM).addRuleToLastView(3).build()
                .createCustomView(passwordField, -1, -2).setTopMargin(Dimension.MARGIN_MEDIUM).addRuleToLastView(3).build()
                .createCustomView(rememberMeBox, -1, -2).setTopMargin(Dimension.MARGIN_MEDIUM).addRuleToLastView(3).build()
                .createCustomView(rememberMeHint, -1, -2).setTopMargin(Dimension.MARGIN_MEDIUM).addRuleToLastView(3).build()
                .createCustomView(loginButton, -1, Dimension.EDIT_TEXT_HEIGHT.getPx(context)).addRuleToLastView(3)
                .setTopMargin(Dimension.MARGIN_SMALL).build()
                .createCustomView(loginLikeButton, -1, -2).addRuleToLastView(3).setTopMargin(Dimension.MARGIN_BIG).build();
        // Checkbox visibility and checked state both follow loginConfig.isSupported(). When
        // supported, setChecked(true) changes the state and so switches the hint to the ON text
        // through rememberMeListener. When not, the box stays unchecked and the hint keeps the OFF
        // text.
        boolean isRememberMeSupported = this.loginConfig.isSupported();
        rememberMeBox.setVisibility(!isRememberMeSupported ? 8 : 0);
        rememberMeBox.setChecked(isRememberMeSupported);
        // The icon is loaded by Picasso from the path resolved for USER_ICON.
        this.picasso.load(this.imageLoaderConfig.resolve(ImageAsset.USER_ICON.getPath())).into(userIcon);
        passwordField.requestFocus();
    }

    /**
     * Replaces any earlier listener.
     */
    public final void setOnLoginRequestListener(LoginView.LoginListener loginListener) {
        this.listener = Optional.of(loginListener);
    }

    /**
     * Package-private accessors for the field ids assigned in the constructor.
     */
    final int getMailEditTextId() {
        return this.emailField.getId();
    }

    final int getPasswordEditTextId() {
        return this.passwordField.getId();
    }

    /**
     * Receives form actions: onLoginRequest only after both fields validate, onResetRequest with
     * the trimmed email and no validation.
     */
    public interface LoginListener {
        void onLoginRequest(String mail, String password, boolean rememberMe);

        void onResetRequest(String mail);
    }
}
