/*
 * Hosts the web step of a strong payment authorization (PEX_STRONG, 3-D Secure or pay-by-link) in
 * an AuthorizationView whose WebView is checked by two URL matchers chosen by payment type.
 * onCreate builds the helpers, reads AuthorizationDetails from the launch intent and then either
 * starts the first request or restores saved WebView state. Outcomes arrive through the view's
 * listener, the options-menu confirm item and three alert dialogs. Each final outcome goes through
 * finishClearCacheAndNotify, which publishes a success or failure event, wipes WebView cache, form
 * data and cookies, and finishes. A CVV request instead hands off to AuthorizationActivity with
 * CVV-typed details.
 */
package com.payu.android.sdk.payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;

import com.payu.android.sdk.internal.ActionBarTarget;
import com.payu.android.sdk.internal.ActivityConfiguratorFactory;
import com.payu.android.sdk.internal.AuthorizationView;
import com.payu.android.sdk.internal.CompositeUrlMatcher;
import com.payu.android.sdk.internal.DefaultTitleViewFactory;
import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.ExpectedUrlRules;
import com.payu.android.sdk.internal.FormBodyEncoder;
import com.payu.android.sdk.internal.WebViewRedirectHandler;
import com.payu.android.sdk.internal.BrowserIntentHelper;
import com.payu.android.sdk.internal.NavigationRequest;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PaymentUrlMatcher;
import com.payu.android.sdk.internal.PostRedirectHandler;
import com.payu.android.sdk.internal.RedirectHandlerFactory;
import com.payu.android.sdk.internal.ResourceResolver;
import com.payu.android.sdk.internal.StaticHostRules;
import com.payu.android.sdk.internal.Styler;
import com.payu.android.sdk.internal.ThemeStylesFactory;
import com.payu.android.sdk.internal.ThreeDsExpectedUrlRules;
import com.payu.android.sdk.internal.ThreeDsHostRules;
import com.payu.android.sdk.internal.UrlRules;
import com.payu.android.sdk.internal.UrlRulesFactory;
import com.payu.android.sdk.internal.WindowSecurity;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.internal.event.CvvAuthorizationEvent;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.rest.request.payment.CancelPaymentRequest;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.event.ErrorType;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;
import com.payu.android.sdk.payment.model.OrderPaymentResult;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;
import com.squareup.picasso.Picasso;

/**
 * Must be launched with AuthorizationDetails under the extra key used by start, because onCreate
 * reads the payment type from them without a null check.
 */
public class StrongAuthorizationActivity extends Activity {

    private static final String TAG = StrongAuthorizationActivity.class.getSimpleName();

    private final Translation translation = TranslationFactory.getInstance();

    /**
     * Created in onCreate; back handling, state saving and cleanup all reach through its webView,
     * so those callbacks rely on onCreate having completed.
     */
    private AuthorizationView authorizationView;
    private Styler<Activity> activityHelper;
    private StrongAuthorizationMenuCreator menuCreator;
    private EventDispatcher resultPublisher;
    private UrlRulesFactory urlRulesFactory;
    private DialogManager dialogManager;
    private AuthorizationDetails authorizationDetails;
    /**
     * Created with the activity instance and shared with the EventDispatcher and the
     * AuthorizationView; the same bus is given this activity in onResume and in onPause.
     */
    private EventBus eventBus = new EventBusFactory().create();

    /**
     * Stores details under the same extra key that getAuthorizationDetailsFromIntent reads, so the
     * two strings must stay identical; no new-task flag is added, so context is expected to be an
     * Activity.
     */
    public static void start(Context context, AuthorizationDetails details) {
        Intent intent = new Intent(context, StrongAuthorizationActivity.class);
        intent.putExtra("INTENT_WEB_AUTHORIZATION_EXTRA", details);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuCreator is built in onCreate, which Android runs before it asks for the options
        // menu.
        return menuCreator.createOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 5 is the id of the manual confirmation menu item
        if (item.getItemId() == 5) {
            // Opens dialog 0; only its positive button ends the payment, reporting success with
            // the success order ids from the details.
            showManualConfirmationDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; only when that history is empty does it ask
        // whether to cancel the payment (dialog 1), so back never finishes the activity directly.
        boolean hasGoBack = authorizationView.webView.canGoBack();
        if (hasGoBack) {
            authorizationView.webView.goBack();
        }
        if (!hasGoBack) {
            showBackWarningDialog();
        }
    }

    @SuppressWarnings("unused")
    public void onPaymentProcessEventMainThread(final NavigationRequest uri) {
        // Shows dialog 2 with the refused address in its message; both its Abort button and
        // cancelling the dialog end with a NETWORK_ERROR failure, so the payment cannot go on past
        // this warning.
        dialogManager.showAlertDialog(this, new DialogManager.DialogArgs()
                        .setTitle(translation.translate(TranslationKey.CONNECTION_NOT_SECURE_TITLE))
                        .setMessage(translation.translate(TranslationKey.CONNECTION_NOT_SECURE_MESSAGE, uri.url))
                        .setPositiveButton(translation.translate(TranslationKey.ABORT))
                        .setExternalId(2)

        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The secure flag and theme are set before any content view exists; setTheme has to come
        // before setContentView for the theme to apply to the views.
        new WindowSecurity().enableSecureFlag(getWindow());
        int theme = new ThemeStylesFactory().create().getLightTheme();
        setTheme(theme);
        setTitle(translation.translate(TranslationKey.STRONG_AUTHORIZATION));

        resultPublisher = new EventDispatcher(eventBus);
        urlRulesFactory = new UrlRulesFactory();
        Picasso picasso = Picasso.with(this);
        // The resolver is built from the configured REST environment and shared by the menu icon
        // loader and the action-bar configurator to turn asset paths into addresses.
        ResourceResolver urlProvider = new ResourceResolver(getCurrentRestEnvironment());

        menuCreator = new StrongAuthorizationMenuCreator(picasso, getResources(), urlProvider);
        dialogManager = new DialogManager();
        activityHelper = new ActivityConfiguratorFactory(urlProvider, picasso, new DefaultTitleViewFactory(), ActionBarTarget.create(this))
                .createActivityConfigurator();
        activityHelper.apply(this);

        AuthorizationView.RequestBodyEncoder urlEncoder = new FormBodyEncoder();

        // Details are read before the view is built because their payment type picks the URL
        // rules; the field is reused later by the success, cancel and CVV paths.
        authorizationDetails = getAuthorizationDetailsFromIntent();
        authorizationView = createOrRestorePaymentAuthorizationView(savedInstanceState, authorizationDetails, picasso, urlEncoder);
        authorizationView.setOnAuthorizationFinishedListener(authorizationListener);
        dialogManager.positiveListener = dialogPositiveButtonListener;
        dialogManager.cancelListener = dialogCancelListener;

        setContentView(authorizationView);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Only ids that DialogManager recognises are built by it; any other id falls back to the
        // platform default.
        if (dialogManager.isDialogId(id)) {
            return dialogManager.createDialog(this, id, args);
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onDestroy() {
        // Dialog cleanup runs before super.onDestroy, while the activity still owns its windows.
        DialogManager.dismissDialogs(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int dialogId, Dialog dialog, Bundle args) {
        super.onPrepareDialog(dialogId, dialog, args);
        dialogManager.updateDialog(dialogId, dialog, args);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this, false, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the WebView history into the bundle; onCreate hands that bundle to restoreState
        // instead of loading again, so a recreated activity does not resend the first GET or POST.
        authorizationView.webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Copies every field of the current details into a new object, then switches the copy to CVV
     * and replaces its redirect target with cvvUrl; the original details are left as they were.
     */
    private AuthorizationDetails createCvvAuthorizationDetails(AuthorizationDetails authorizationDetails, String cvvUrl) {
        AuthorizationDetails details = new AuthorizationDetails(
                authorizationDetails.paymentAuthorization,
                authorizationDetails.redirectUri.orNull(),
                authorizationDetails.paymentId.orNull(),
                authorizationDetails.successRedirectUrl.orNull(),
                authorizationDetails.errorRedirectUrl.orNull(),
                authorizationDetails.continueUrl.orNull(),
                authorizationDetails.postParameterMap.orNull(),
                authorizationDetails.orderId.orNull(),
                authorizationDetails.extOrderId.orNull());
        details.paymentAuthorization = OrderPaymentResult.PaymentAuthorization.CVV;
        details.redirectUri = Optional.fromNullable(cvvUrl);
        return details;
    }

    /**
     * Builds two matchers from the payment type, one from host rules and one from
     * expected-redirect rules, and combines them into a CompositeUrlMatcher for the view. Any type
     * other than PEX_STRONG, _3DS or PAY_BY_LINK, including the CVV type made by
     * createCvvAuthorizationDetails, throws IllegalArgumentException here.
     */
    private AuthorizationView createOrRestorePaymentAuthorizationView(Bundle savedInstanceState, AuthorizationDetails authorizationDetails, Picasso picasso, AuthorizationView.RequestBodyEncoder urlEncoder) {
        final UrlRulesFactory urlRulesFactory = this.urlRulesFactory;
        PaymentUrlMatcher[] urlMatchers = new PaymentUrlMatcher[2];

        UrlRules hostRules;
        switch (authorizationDetails.paymentAuthorization) {
            case PEX_STRONG:
                hostRules = new StaticHostRules();
                break;
            case _3DS:
                hostRules = new ThreeDsHostRules(authorizationDetails.successRedirectUrl.or("https://not.existing.url"));
                break;
            case PAY_BY_LINK:
                hostRules = urlRulesFactory.createPayByLinkRules(authorizationDetails);
                break;
            default:
                throw new IllegalArgumentException(String.format("%s is not supported. Use PEX_STRONG or _3DS or PAY_BY_LINK",
                        authorizationDetails.paymentAuthorization.name()));
        }
        urlMatchers[0] = new PaymentUrlMatcher(hostRules);

        UrlRules redirectRules;
        switch (authorizationDetails.paymentAuthorization) {
            case PEX_STRONG:
                redirectRules = new ExpectedUrlRules(authorizationDetails.successRedirectUrl.or("https://not.existing.url"));
                break;
            case _3DS:
                redirectRules = new ThreeDsExpectedUrlRules(authorizationDetails.successRedirectUrl.or("https://not.existing.url"));
                break;
            case PAY_BY_LINK:
                // Pay-by-link uses the factory's rules for both matchers, built by two separate
                // calls.
                redirectRules = urlRulesFactory.createPayByLinkRules(authorizationDetails);
                break;
            default:
                throw new IllegalArgumentException(String.format("%s is not supported. Use PEX_STRONG or _3DS or PAY_BY_LINK",
                        authorizationDetails.paymentAuthorization.name()));
        }
        urlMatchers[1] = new PaymentUrlMatcher(redirectRules);

        CompositeUrlMatcher compositeUrlMatcher = new CompositeUrlMatcher(urlMatchers);
        // The view gets the process-wide CookieManager, so removeAllCookie in
        // finishClearCacheAndNotify clears cookies for every WebView in the app, not just this
        // one.
        AuthorizationView authorizationView = new AuthorizationView(this, compositeUrlMatcher, eventBus, picasso, CookieManager.getInstance(), urlEncoder);
        // A fresh start loads the authorization page, sending the POST parameters when present; a
        // recreated activity restores the saved WebView history instead.
        if (savedInstanceState == null) {
            authorizationDetails.redirectUri.orNull();
            new RedirectHandlerFactory();
            // POST parameters present: send them with the first request, otherwise just open the redirect address
            (authorizationDetails.postParameterMap.isPresent() ? new PostRedirectHandler() : new WebViewRedirectHandler())
                    .handle(authorizationView, authorizationDetails);
        } else {
            authorizationView.webView.restoreState(savedInstanceState);
        }

        return authorizationView;
    }

    /**
     * finish() only schedules teardown, so this activity can still be the Context that launches
     * the CVV step; unlike finishClearCacheAndNotify, no event is dispatched and WebView data is
     * not cleared.
     */
    private void finishAndShowCvv(String cvvUrl) {
        finish();
        AuthorizationActivity.startAuthorization(this, true, new CvvAuthorizationEvent(createCvvAuthorizationDetails(authorizationDetails, cvvUrl)));
    }

    /**
     * Dispatches the result first, then clears the WebView cache including disk files, saved form
     * data and all cookies before finishing, so nothing from the web session outlives the
     * activity.
     */
    private void finishClearCacheAndNotify(Object event) {
        resultPublisher.dispatch(event);
        authorizationView.webView.clearCache(true);
        authorizationView.webView.clearFormData();
        authorizationView.cookieManager.removeAllCookie();
        finish();
    }

    private AuthorizationDetails getAuthorizationDetailsFromIntent() {
        // Returns null when the extra is missing; onCreate would then fail as soon as the payment
        // type is read.
        return (AuthorizationDetails) getIntent().getParcelableExtra("INTENT_WEB_AUTHORIZATION_EXTRA");
    }

    private RestEnvironment getCurrentRestEnvironment() {
        RestEnvironmentResolver restEnvironmentResolver = new RestEnvironmentResolver(new EnvironmentClassPathScanner(getApplicationInfo()));
        // Turns the environment held by ConfigurationDataProviderHolder into a RestEnvironment,
        // using a class-path scanner built from this application's info.
        return restEnvironmentResolver.get(ConfigurationDataProviderHolder.getInstance(this).getEnvironment());
    }

    @SuppressWarnings("unused")
    private void handleAuthorizationFinished(BrowserIntentHelper.AuthorizationResult result) {
        if (BrowserIntentHelper.AuthorizationResult.SUCCESS.equals(result)) {
            finishClearCacheAndNotify(new PaymentSuccessEvent(authorizationDetails.orderId.orNull(), authorizationDetails.extOrderId.orNull()));
        } else if (BrowserIntentHelper.AuthorizationResult.ERROR.equals(result)) {
            finishClearCacheAndNotify(new PaymentFailedEvent(ErrorType.GENERIC_ERROR));
        }
    }

    private void sendCancelPaymentRequest() {
        // Sends the cancel for this order through PaymentEntrypointService; the caller finishes
        // right afterwards without waiting here for a reply.
        PaymentEntrypointService.send(this, new CancelPaymentRequest(authorizationDetails.orderId.orNull()));
    }

    private void showBackWarningDialog() {
        // Dialog 1 is the only path that cancels the order on the server; its neutral No button
        // just closes it and keeps the WebView.
        dialogManager.showAlertDialog(this, new DialogManager.DialogArgs()
                        .setTitle(translation.translate(TranslationKey.DIALOG_TITLE_WARNING))
                        .setMessage(translation.translate(TranslationKey.DIALOG_CANCEL_PAYMENT_MESSAGE))
                        .setPositiveButton(translation.translate(TranslationKey.YES))
                        .setNeutralButton(translation.translate(TranslationKey.NO))
                        .setExternalId(1)

        );
    }

    private void showManualConfirmationDialog() {
        Translation translation = TranslationFactory.getInstance();
        dialogManager.showAlertDialog(this, new DialogManager.DialogArgs()
                        .setTitle(translation.translate(TranslationKey.PAYMENT_CONFIRMATION))
                        .setMessage(translation.translate(TranslationKey.DO_YOU_WANT_TO_CONFIRM_PAYMENT))
                        .setPositiveButton(translation.translate(TranslationKey.I_CONFIRM))
                        .setNeutralButton(translation.translate(TranslationKey.NO))
                        .setExternalId(0)

        );
    }

    // Dialog ids: 0 manual confirmation, 1 cancel payment, 2 insecure connection
    private DialogManager.PositiveButtonListener dialogPositiveButtonListener = new DialogManager.PositiveButtonListener() {
        // Maps each dialog's positive button to an outcome: 1 cancels the order and fails with
        // CANCELED, 0 reports success with the success order ids, 2 fails with NETWORK_ERROR; any
        // other id does nothing.
        @Override
        public void onDialogPositiveButtonPress(final DialogManager.DialogType dialogType, int dialogId) {
            if (dialogId == 1) {
                sendCancelPaymentRequest();
                finishClearCacheAndNotify(new PaymentFailedEvent(PaymentFailedEvent.PaymentError.CANCELED));
            } else if (dialogId == 0) {
                finishClearCacheAndNotify(new PaymentSuccessEvent(authorizationDetails.orderId.orNull(), authorizationDetails.extOrderId.orNull()));
            } else if (dialogId == 2) {
                finishClearCacheAndNotify(new PaymentFailedEvent(ErrorType.NETWORK_ERROR));
            }
        }
    };

    /**
     * Finished results go through handleAuthorizationFinished, while a CVV address ends this
     * activity and opens the CVV step with rebuilt details.
     */
    private AuthorizationView.AuthorizationListener authorizationListener = new AuthorizationView.AuthorizationListener() {
        @Override
        public void onAuthorizationFinished(BrowserIntentHelper.AuthorizationResult result) {
            handleAuthorizationFinished(result);
        }

        @Override
        public void onCvvAuthorization(String cvvUrl) {
            finishAndShowCvv(cvvUrl);
        }
    };

    private DialogManager.CancelListener dialogCancelListener = new DialogManager.CancelListener() {
        @Override
        public void onDialogCancel(final DialogManager.DialogType dialogType, int dialogId) {
            // Only dialog 2 treats cancelling as aborting; cancelling dialog 0 or 1 just closes it
            // and the payment page stays open.
            if (dialogId == 2) {
                finishClearCacheAndNotify(new PaymentFailedEvent(ErrorType.NETWORK_ERROR));
            }
        }
    };
}
