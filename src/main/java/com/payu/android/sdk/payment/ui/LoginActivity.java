/*
 * Runs the SDK's sign-in screen. It swaps a login form and a password-reset form inside one
 * scrolling container, and it reaches the backend only through PaymentEntrypointService requests
 * whose outcomes return as event-bus events. onCreate builds the dependency graph, asks for the
 * stored user identity and shows the login form. onResume attaches the three event receivers and
 * onPause detaches them, so handlers run only while the activity is in the foreground. A login
 * with "remember" set first goes through keystore unlocking, and onActivityResult resumes it. A
 * successful login finishes with RESULT_CODE_LOGIN_SUCCESS, and a failure shows a translated
 * alert.
 */
package com.payu.android.sdk.payment.ui;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.Toast;
import com.google.common.base.Preconditions;
import com.payu.android.merchant.domain.credentials.CredentialsValidator;

import com.payu.android.sdk.internal.PayloadErrorEvent;
import com.payu.android.sdk.internal.FlagHolder;
import com.payu.android.sdk.internal.UserNotExistsErrorEvent;
import com.payu.android.sdk.internal.PasswordResetSuccessEvent;
import com.payu.android.sdk.internal.IdentityHolder;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.LoginActivityModule;
import com.payu.android.sdk.internal.BaseSdkModule;
import com.payu.android.sdk.internal.StorageModule;
import com.payu.android.sdk.internal.DaggerLoginActivityComponent;
import com.payu.android.sdk.internal.DaggerBaseSdkComponent;
import com.payu.android.sdk.internal.BaseSdkComponent;
import com.payu.android.sdk.internal.ViewModule;
import com.payu.android.sdk.internal.ServicesModule;
import com.payu.android.sdk.internal.CoreModule;
import com.payu.android.sdk.internal.KeyStoreUnlocker;
import com.payu.android.sdk.internal.ErrorCode;
import com.payu.android.sdk.internal.StringPair;
import com.payu.android.sdk.internal.ThemeStylesFactory;
import com.payu.android.sdk.internal.WindowSecurity;
import com.payu.android.sdk.internal.Styler;
import com.payu.android.sdk.internal.DrawableFactory;
import com.payu.android.sdk.internal.FillScrollView;
import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.ErrorMessageMap;
import com.payu.android.sdk.internal.LoginView;
import com.payu.android.sdk.internal.ResetPasswordView;
import com.payu.android.sdk.internal.rest.model.user.UserIdentity;
import com.payu.android.sdk.internal.rest.request.oauth.OAuthLoginRequest;
import com.payu.android.sdk.internal.rest.request.user.PasswordResetRequest;
import com.payu.android.sdk.internal.rest.request.user.UserIdentityRequest;
import com.google.common.base.MoreObjects;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.internal.ResourceResolver;
import com.payu.android.sdk.internal.StringUtils;
import com.payu.android.sdk.payment.event.ErrorType;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;

public class LoginActivity extends Activity {

    /**
     * Launches the screen for a result. The caller gets RESULT_CODE_LOGIN_SUCCESS (765) under its
     * own requestCode once a login succeeds.
     */
    static void start(Activity startingActivity, int requestCode) {
        Intent loginIntent = new Intent(startingActivity, LoginActivity.class);
        startingActivity.startActivityForResult(loginIntent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back on the login form leaves the activity. Back on the reset form only returns to the
        // login form and restores its title, so the activity stays open.
        if (isOnLoginView()) {
            super.onBackPressed();
            return;
        } else {
            setTitle(translation.translate(TranslationKey.LOGGING_IN_TO_PAYU));
            contentView.showView(loginView);
        }
    }

    /**
     * Receives the user identity requested in onCreate. It reaches this method because onResume
     * registers the activity itself on the bus.
     */
    public void onPaymentProcessEventMainThread(IdentityHolder identityHolder) {
        UserIdentity userIdentity = identityHolder.identity;

        new StringBuilder("User email: ").append(userIdentity.email);
        EditText emailHintText = (EditText) findViewById(EMAIL_EDIT_TEXT_ID);
        // The email is filled in only when the field exists and is still empty, so text the user
        // already typed is never overwritten.
        if (emailHintText != null) {
            if (StringUtils.isEmpty(emailHintText.getText().toString())) {
                emailHintText.setText(userIdentity.email);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from the keystore unlock screen with the keystore unlocked, this replays the
        // login button click so the login continues with the form's current input. A locked
        // keystore leaves the form untouched.
        if (requestCode == KEYLOCK_REQUEST_CODE && keyStoreUnlocker.isUnlocked()) {
            loginView.loginClickListener.onClick(loginView);
        }
    }

    /**
     * Receives login outcomes from the request sent in sendLoginRequest: PayloadErrorEvent for a
     * failure, FlagHolder for a success.
     */
    private Object paymentEventListener = new Object() {

        public void onPaymentProcessEventMainThread(PayloadErrorEvent event) {
            new StringBuilder("Payment result event received: ").append(event.getType());
            eventBus.removeStickyEvent(event.getClass());
            // Closes the progress dialog before the error alert is shown.
            removeDialog(LOGGING_DIALOG_ID);
            handleLoginError(event);
        }

        public void onPaymentProcessEventMainThread(FlagHolder event) {
            eventBus.removeStickyEvent(event.getClass());
            handleSuccessfulLogin(event);
        }
    };

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Saved-state key that is true when the login form was showing and false for the reset form.
     */
    private static final String BUNDLE_KEY_IS_LOGIN_VISIBLE = "BUNDLE_KEY_IS_LOGIN_VISIBLE";
    /**
     * Request code for the keystore unlock screen. onActivityResult matches it to resume a pending
     * login.
     */
    private static final int KEYLOCK_REQUEST_CODE = 99;
    private static final int LOGGING_DIALOG_ID = 1122;
    private static final int EMAIL_EDIT_TEXT_ID = 15728655;
    private static final int RESULT_CODE_LOGIN_SUCCESS = 765;
    /**
     * Its translation instance renders the messages for business login errors in handleLoginError.
     */
    private ErrorMessageMap errorMapper = new ErrorMessageMap();

    WindowSecurity windowSecureMode;

    EventBus eventBus;

    KeyStoreUnlocker keyStoreUnlocker;

    ResourceResolver staticContentUrlProvider;

    DialogManager dialogCreator;

    DrawableFactory drawableProvider;

    Styler<Activity> activityStyle;

    LoginView loginView;

    ResetPasswordView passwordResetView;

    FillScrollView contentView;

    private final Translation translation = TranslationFactory.getInstance();


    /**
     * On reset-form submit, shows a progress dialog and sends a PasswordResetRequest. The outcome
     * comes back on passwordResetEventListener.
     */
    private ResetPasswordView.ResetPasswordListener passwordResetRequestListener = new ResetPasswordView.ResetPasswordListener() {
        @Override
        public void onPasswordResetRequest(String email) {
            dialogCreator.showProgressDialog(LoginActivity.this, translation.translate(TranslationKey.RESET_PASSWORD_PROGRESS_TITLE), translation.translate(TranslationKey.RESET_PASSWORD_PROGRESS_MESSAGE), true);
            PaymentEntrypointService.send(LoginActivity.this, new PasswordResetRequest(email));
        }
    };

    private Object passwordResetEventListener = new Object() {

        public void onPaymentProcessEventMainThread(PasswordResetSuccessEvent resetPasswordSuccessEvent) {
            removeDialog(LOGGING_DIALOG_ID);
            // After a successful reset, this returns to the login form if the reset form is
            // showing. It then fills the email field with the address used for the reset.
            if (!isOnLoginView()) {
                onBackPressed();
            }
            EditText emailEditText = (EditText) findViewById(EMAIL_EDIT_TEXT_ID);
            emailEditText.setText(resetPasswordSuccessEvent.email);
            Toast.makeText(LoginActivity.this, translation.translate(TranslationKey.RESET_PASSWORD_SUCCESS_TOAST), Toast.LENGTH_SHORT).show();
        }

        public void onPaymentProcessEventMainThread(UserNotExistsErrorEvent errorEvent) {
            removeDialog(LOGGING_DIALOG_ID);
            showErrorDialog(getErrorString(errorEvent));
        }
    };

    /**
     * Picks the reset error text. A USER_NOT_EXISTS business error takes precedence over the event
     * type, and a NETWORK_ERROR type gives the connection message. Anything else gets the generic
     * reset error, so a network event carrying no business code shows the connection message.
     */
    private String getErrorString(UserNotExistsErrorEvent errorEvent) {
        String errorMessage = translation.translate(TranslationKey.RESET_PASSWORD_GENERIC_ERROR);
        if (UserNotExistsErrorEvent.UserNotExistsCode.USER_NOT_EXISTS.equals(errorEvent.getBusinessError())) {
            errorMessage = translation.translate(TranslationKey.RESET_PASSWORD_USER_NOT_EXISTS);
        } else if (ErrorType.NETWORK_ERROR.equals(errorEvent.getType())) {
            errorMessage = translation.translate(TranslationKey.CONNECTION_ERROR_CHECK_INTERNET_AND_TRY_AGAIN);
        }
        return errorMessage;
    }

    private LoginView.LoginListener loginRequestListener = new LoginView.LoginListener() {
        @Override
        public void onLoginRequest(String username, String password, boolean remember) {
            // Unlocking is requested only when remember is true and the keystore is locked; every
            // other case logs in at once. After a successful unlock, onActivityResult replays the
            // click, which arrives here again with the keystore unlocked.
            if (remember && (!remember || !keyStoreUnlocker.isUnlocked())) {
                keyStoreUnlocker.requestUnlock(LoginActivity.this, KEYLOCK_REQUEST_CODE);
            } else {
                sendLoginRequest(username, password, remember);
            }
        }

        @Override
        public void onResetRequest(String email) {
            // Switches to the reset form and carries over the email typed in the login form.
            setTitle(translation.translate(TranslationKey.RESET_PASSWORD_TITLE));
            passwordResetView.setMail(email);
            contentView.showView(passwordResetView);
        }

        private void sendLoginRequest(String username, String password, boolean remember) {
            // The remember flag travels as merchantUser on the OAuth request. The result arrives
            // on paymentEventListener.
            dialogCreator.showProgressDialog(LoginActivity.this, translation.translate(TranslationKey.LOG_IN_CONTINUOUS), translation.translate(TranslationKey.LOG_IN_IN_PROGRESS), true);
            final OAuthLoginRequest request = new OAuthLoginRequest();
            final StringPair credentials = new StringPair(username, password);
            CredentialsValidator.validate(credentials);
            request.credentials = credentials;
            request.merchantUser = remember;
            PaymentEntrypointService.send(LoginActivity.this, request);
        }

    };


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The theme is applied before setContentView, which runs at the end of onCreate.
        setTheme(new ThemeStylesFactory().create().getLightTheme());

        // builds the SDK component graph and injects this activity
        DaggerBaseSdkComponent.Builder baseComponentBuilder = DaggerBaseSdkComponent.builder();
        baseComponentBuilder.baseSdkModule = Preconditions.checkNotNull(new BaseSdkModule(this));
        if (baseComponentBuilder.baseSdkModule == null) {
            throw new IllegalStateException(BaseSdkModule.class.getCanonicalName() + " must be set");
        }
        // Unset modules get default instances; only baseSdkModule has to be supplied.
        if (baseComponentBuilder.coreModule == null) {
            baseComponentBuilder.coreModule = new CoreModule();
        }
        if (baseComponentBuilder.servicesModule == null) {
            baseComponentBuilder.servicesModule = new ServicesModule();
        }
        if (baseComponentBuilder.storageModule == null) {
            baseComponentBuilder.storageModule = new StorageModule();
        }
        if (baseComponentBuilder.viewModule == null) {
            baseComponentBuilder.viewModule = new ViewModule();
        }
        DaggerBaseSdkComponent baseComponent = new DaggerBaseSdkComponent(baseComponentBuilder, null);
        // The login component is built on top of the base component above. inject fills the
        // dependency fields before any of them is used below.
        DaggerLoginActivityComponent.Builder componentBuilder = DaggerLoginActivityComponent.builder();
        componentBuilder.loginActivityModule = Preconditions.checkNotNull(new LoginActivityModule(this));
        componentBuilder.baseSdkComponent = Preconditions.checkNotNull(baseComponent);
        if (componentBuilder.loginActivityModule == null) {
            throw new IllegalStateException(LoginActivityModule.class.getCanonicalName() + " must be set");
        }
        if (componentBuilder.baseSdkComponent == null) {
            throw new IllegalStateException(BaseSdkComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerLoginActivityComponent(componentBuilder, null).inject(this);

        windowSecureMode.enableSecureFlag(getWindow());

        // The reply to this request is the IdentityHolder handled by
        // onPaymentProcessEventMainThread above.
        PaymentEntrypointService.send(this, new UserIdentityRequest());

        setTitle(translation.translate(TranslationKey.LOGGING_IN_TO_PAYU));
        activityStyle.apply(this);

        loginView.setOnLoginRequestListener(loginRequestListener);
        passwordResetView.setOnPasswordResetRequestListener(passwordResetRequestListener);
        contentView.showView(loginView);

        enableAnimationsForIcs();

        setContentView(contentView);
    }

    @Override
    protected void onPause() {
        // Detaching here mirrors onResume, so no handler touches the UI while the activity is in
        // the background.
        eventBus.unregister(paymentEventListener);
        eventBus.unregister(passwordResetEventListener);
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected Dialog onCreateDialog(int dialogId, Bundle args) {
        // Dialog ids that DialogManager recognises are built by it; any other id falls back to the
        // platform implementation.
        if (DialogManager.isDialogId(dialogId)) {
            return dialogCreator.createDialog(this, dialogId, args);
        } else {
            return super.onCreateDialog(dialogId, args);
        }
    }

    @Override
    protected void onPrepareDialog(int dialogId, Dialog dialog, Bundle args) {
        super.onPrepareDialog(dialogId, dialog, args);
        // DialogManager refreshes a reused dialog with the current args each time it is shown
        // again.
        dialogCreator.updateDialog(dialogId, dialog, args);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the reset form needs restoring, because onCreate already shows the login form.
        if (!savedInstanceState.getBoolean(BUNDLE_KEY_IS_LOGIN_VISIBLE)) {
            contentView.showView(passwordResetView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(paymentEventListener, true, 0);
        eventBus.register(passwordResetEventListener, false, 0);
        eventBus.register(this, true, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Records which form is visible, so that onRestoreInstanceState can reopen the reset form
        // after the activity is recreated.
        outState.putBoolean(BUNDLE_KEY_IS_LOGIN_VISIBLE, isOnLoginView());
        super.onSaveInstanceState(outState);
    }

    private void enableAnimationsForIcs() {
        // LayoutTransition exists from API 11 on, so older devices switch forms without animation.
        if (Build.VERSION.SDK_INT >= 11) {
            contentView.setLayoutTransition(new LayoutTransition());
        }
    }

    private void finishWithCode(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * A business error is mapped through ErrorMessageMap.ERROR_MESSAGES to a translation key, with
     * DEFAULT_ERROR_KEY for unknown codes, and the text is rendered as HTML. Without a business
     * error, the connection message is used. The alert is skipped only when that translation is
     * null.
     */
    private void handleLoginError(PayloadErrorEvent event) {
        Optional<CharSequence> error;
        if (event.getBusinessError() != null) {
            ErrorCode businessError = (ErrorCode) event.getBusinessError();
            error = Optional.of(Html.fromHtml(errorMapper.translation.translate(
                    MoreObjects.firstNonNull(ErrorMessageMap.ERROR_MESSAGES.get(businessError), ErrorMessageMap.DEFAULT_ERROR_KEY))));
        } else {
            error = Optional.fromNullable(translation.translate(TranslationKey.CONNECTION_ERROR_CHECK_INTERNET_AND_TRY_AGAIN));
        }
        if (error.isPresent()) {
            showErrorDialog(error.get());
        }
    }

    /**
     * Any FlagHolder counts as success; its content is not inspected.
     */
    private void handleSuccessfulLogin(FlagHolder entity) {
        finishWithCode(RESULT_CODE_LOGIN_SUCCESS);
    }

    private boolean isOnLoginView() {
        // The login form counts as visible when it is the content view's first child.
        return contentView.getChildAt(0).equals(loginView);
    }

    /**
     * Every login and reset error goes through this alert, titled LOGIN_ERROR, with one OK button.
     */
    private void showErrorDialog(CharSequence errorToDisplay) {
        dialogCreator.showAlertDialog(
                this,
                new DialogManager.DialogArgs()
                        .setTitle(translation.translate(TranslationKey.LOGIN_ERROR))
                        .setMessage(errorToDisplay)
                        .setNeutralButton(translation.translate(TranslationKey.OK)));
    }
}
