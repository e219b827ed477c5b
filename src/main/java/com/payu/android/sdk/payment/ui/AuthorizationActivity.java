/*
 * Dialog-themed activity that runs the authorization step of an order payment that has already
 * been started. On a fresh start it posts the authorization event from its intent to the shared
 * event bus. It then reacts to the resulting events through the onPaymentProcessEventMainThread
 * overloads: CVV events show a CvvView whose code is sent as a CvvRequest, web events go to
 * StrongAuthorizationActivity directly or through a warning dialog, and in-application strong
 * authorization events start an activity for a result. authorizationDetails is the state these
 * paths share, and it is saved with the CVV flag across recreation. Cancelling sends a
 * CancelPaymentRequest and dispatches a CANCELED PaymentFailedEvent.
 */
package com.payu.android.sdk.payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.payu.android.sdk.internal.BrowserIntentHelper;
import com.payu.android.sdk.internal.CantDoResultVisitor;
import com.payu.android.sdk.internal.CvvView;
import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.DrawableFactory;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.ObjectNoticeEvent;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PackageManagerHelper;
import com.payu.android.sdk.internal.PaymentFailedErrorEvent;
import com.payu.android.sdk.internal.PaymentMethodDescriptionStore;
import com.payu.android.sdk.internal.PaymentResultVisitor;
import com.payu.android.sdk.internal.ResourceResolver;
import com.payu.android.sdk.internal.SdkFactory;
import com.payu.android.sdk.internal.ThemeStylesFactory;
import com.payu.android.sdk.internal.TokenUrlBuilder;
import com.payu.android.sdk.internal.WindowSecurity;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.internal.event.CvvAuthorizationEvent;
import com.payu.android.sdk.internal.event.PaymentSuccessInternalEvent;
import com.payu.android.sdk.internal.event.WebAuthorizationEvent;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;
import com.payu.android.sdk.internal.payment.method.strategy.PexStrongAuthorizationInApplication;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.rest.request.payment.CancelPaymentRequest;
import com.payu.android.sdk.internal.rest.request.payment.CvvRequest;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.model.OrderPaymentResult;
import com.payu.android.sdk.payment.model.PaymentMethodDescription;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;
import com.squareup.picasso.Picasso;

/**
 *
 * Authorization View representation.
 *
 * <br /><br />
 *
 * It is responsible for processing {@link com.payu.android.sdk.payment.model.OrderPaymentResult.PaymentAuthorization}
 * depending on authorization type.
 *
 * For CVV authorization it asks the user for the CVV code of the payment card.
 * For other types, it starts the strong authorization of the payment.
 *
 */
public class AuthorizationActivity extends Activity implements CvvView.CvvRequestListener, DialogManager.CancelListener, DialogManager.NeutralButtonListener, DialogManager.PositiveButtonListener {

    /**
     * Intent extra holding the parcelable AuthorizationEvent, written by startAuthorization and
     * read back by AuthorizationIntentExtractor.
     */
    static final String EXTRA_AUTHORIZATION_EVENT = "EXTRA_AUTHORIZATION_EVENT";

    /**
     * Intent extra deciding whether the strong authorization warning is shown with a
     * change-payment-method button; it is read as false when absent.
     */
    static final String EXTRA_AUTH_CAN_CHANGE_PAYMENTMETHOD = "auth.can_change_payment_method";

    private static final String EXTRA_AUTHORIZATION_DETAILS = "EXTRA_AUTHORIZATION_DETAILS";

    /**
     * Saved-state key recording whether the CVV view was on screen, so that recreation shows it
     * again.
     */
    private static final String BUNDLE_IS_IN_CVV_MODE = "BUNDLE_IS_IN_CVV_MODE";

    /**
     * Dialog id removed when a result, error or new authorization event arrives, taking the
     * progress dialog off screen.
     */
    private static final int PROGRESS_DIALOG_ID = 1122;

    /**
     * Request code for the in-application strong authorization activity; onActivityResult handles
     * only results carrying this code.
     */
    private static final int STRONG_AUTHORIZATION_REQUEST_CODE = 998;

    private static final String logTag = AuthorizationActivity.class.getSimpleName();

    private final Translation translation = TranslationFactory.getInstance();

    /**
     * Dispatcher wrapping tracker, used for outgoing PaymentFailedEvent notifications and by the
     * result visitors.
     */
    private EventDispatcher eventBus;

    private CvvView cvvView;

    private DialogManager dialogHelper;

    /**
     * Set to true only by showCvvDialog and never reset here; it is saved so the CVV view survives
     * recreation.
     */
    private boolean cvvMode = false;

    private BrowserIntentHelper intentResolver;

    /**
     * Object obtained from SdkFactory.create; most event handlers call logout on it as soon as
     * their event arrives.
     */
    private SdkFactory progressIndicator;

    private AuthorizationDetails authorizationDetails;

    private TokenUrlBuilder requestUrlBuilder;

    private AuthorizationIntentExtractor intentExtractor;

    /**
     * Shared event bus used both to register this activity for events and to remove sticky events
     * once they are handled.
     */
    private EventBus tracker;

    /**
     * Passed to CantDoResultVisitor; when performed, it shows the strong authorization warning, or
     * goes straight to web authorization when the payment method can't be changed.
     */
    private CantDoResultVisitor.Action strongAuthorizationWarningAction = new CantDoResultVisitor.Action() {
        @Override
        public void perform() {
            showStrongAuthorizationWarning();
        }
    };

    /**
     * Packs the event and the change-method flag into the extras this activity later reads through
     * AuthorizationIntentExtractor.
     */
    public static void startAuthorization(Context context, boolean canChangePaymentMethod, AuthorizationEvent event) {
        Intent i = new Intent(context, AuthorizationActivity.class);
        i.putExtra(AuthorizationActivity.EXTRA_AUTHORIZATION_EVENT, event);
        i.putExtra(AuthorizationActivity.EXTRA_AUTH_CAN_CHANGE_PAYMENTMETHOD, canChangePaymentMethod);
        context.startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the order is then cancelled on the server side and
        // reported as CANCELED.
        super.onBackPressed();
        cancelPayment();
    }

    @Override
    public void onCvvRequest(final String cvv) {
        // The progress dialog stays up until a success, failure, connection-notice or new
        // authorization event arrives on the bus.
        showProgress();

        // The CVV is posted to a token URL built from the redirect URI of the current
        // authorization details, against the configured REST environment.
        String requestUrl = requestUrlBuilder.buildTokenUrl(authorizationDetails.redirectUri.get());

        PaymentEntrypointService.send(this, new CvvRequest(Uri.parse(requestUrl), cvv, authorizationDetails));
    }

    @Override
    public void onDialogCancel(DialogManager.DialogType who, int externalId) {
        // External id 1 is the id showStrongAuthorizationWarning gives its dialog, so other
        // dialogs' cancels are ignored here.
        final int strongAuthorizationWarningDialogId = 1;

        switch (externalId) {
            case strongAuthorizationWarningDialogId:
                cancelPayment();
                finish();
                break;
        }
    }

    @Override
    public void onDialogNeutralButtonPress(DialogManager.DialogType who, int externalId) {
        final int strongAuthorizationWarningDialogId = 1;

        switch (externalId) {
            case strongAuthorizationWarningDialogId:
                // The neutral "continue" button proceeds with web strong authorization using the
                // stored details.
                startWebStrongAuthorizationWithCurrentAuthorizationDetails();
                break;
        }
    }

    @Override
    public void onDialogPositiveButtonPress(DialogManager.DialogType who, int externalId) {
        final int strongAuthorizationWarningDialogId = 1;

        switch (externalId) {
            case strongAuthorizationWarningDialogId:
                // The "change payment method" button abandons this payment first and then opens
                // the payment method list of the same package.
                cancelPayment();
                finish();

                PackageManagerHelper packageManagerHelper = new PackageManagerHelper(getPackageManager());
                String packageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName(packageName, "com.payu.android.sdk.payment.ui.PaymentMethodListActivity");

                // resolveActivity returns null when no activity with that class name is declared
                // in this package, and in that case the call throws UnsupportedOperationException
                // instead of opening the list.
                if (packageManagerHelper.packageManager.resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                } else {
                    throw new UnsupportedOperationException("Authorization module does not allow to change payment method");
                }

                break;
        }
    }

    /**
     * A failed payment closes the authorization screen together with its progress dialog.
     */
    public void onPaymentProcessEventMainThread(PaymentFailedErrorEvent event) {
        progressIndicator.logout();
        dismissProgressAndFinish();
    }

    /**
     * Treated as a connection problem: the sticky event is removed so a later registration, such
     * as in onResume, does not receive it again. The progress dialog goes away and a toast is
     * shown, while the activity stays open.
     */
    public void onPaymentProcessEventMainThread(ObjectNoticeEvent event) {
        tracker.removeStickyEvent(event.getClass());
        removeDialog(PROGRESS_DIALOG_ID);
        Toast.makeText(this, translation.translate(TranslationKey.CONNECTION_ERROR_TRY_AGAIN_LATER), Toast.LENGTH_LONG).show();
    }

    public void onPaymentProcessEventMainThread(PexStrongAuthorizationInApplication event) {
        tracker.removeStickyEvent(event.getClass());
        progressIndicator.logout();
        // The details are kept for the result step, since postPexAuthorizationPaymentResult builds
        // its visitor from them.
        authorizationDetails = event.details;

        // The result comes back in onActivityResult under STRONG_AUTHORIZATION_REQUEST_CODE.
        startActivityForResult(intentResolver.createViewIntent(event.token), STRONG_AUTHORIZATION_REQUEST_CODE);
    }

    public void onPaymentProcessEventMainThread(WebAuthorizationEvent event) {
        tracker.removeStickyEvent(event.getClass());
        progressIndicator.logout();
        removeDialog(PROGRESS_DIALOG_ID);
        authorizationDetails = event.details;
        Log.d(logTag, "Starting authorization for type:" + authorizationDetails.paymentAuthorization);

        // Pay-by-link goes straight to web authorization without the warning dialog; every other
        // authorization type goes through showStrongAuthorizationWarning.
        if (OrderPaymentResult.PaymentAuthorization.PAY_BY_LINK.equals(authorizationDetails.paymentAuthorization)) {
            startWebStrongAuthorizationWithCurrentAuthorizationDetails();
        } else {
            showStrongAuthorizationWarning();
        }
    }

    public void onPaymentProcessEventMainThread(CvvAuthorizationEvent event) {
        tracker.removeStickyEvent(event.getClass());
        progressIndicator.logout();
        authorizationDetails = event.details;
        removeDialog(PROGRESS_DIALOG_ID);
        // The CVV view replaces the content, and its entered code comes back through onCvvRequest.
        showCvvDialog();
    }

    public void onPaymentProcessEventMainThread(PaymentSuccessInternalEvent event) {
        progressIndicator.logout();
        dismissProgressAndFinish();
    }

    /**
     * Cancel pressed in the CVV view: the sticky event is removed, the order is cancelled and the
     * screen closes.
     */
    public void onPaymentProcessEventMainThread(CvvView.CancelEvent event) {
        tracker.removeStickyEvent(event.getClass());
        cancelPayment();
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the dialog window, reported because configureTheme sets
        // FLAG_WATCH_OUTSIDE_TOUCH, are consumed here, so the default outside-touch handling of
        // Activity never sees them.
        return event.getActionMasked() == MotionEvent.ACTION_OUTSIDE || super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onActivityResult runs before onResume, while the activity is unregistered, so it
        // registers only for the duration of result handling.
        tracker.register(this, false, 0);

        onPexStrongAuthorizationPaymentResult(requestCode, resultCode, data);

        tracker.unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate, and requestWindowFeature before any
        // setContentView, so this runs first.
        configureTheme();
        WindowSecurity.enableSecureFlag(getWindow());

        super.onCreate(savedInstanceState);

        intentExtractor = new AuthorizationIntentExtractor(getIntent());
        tracker = EventBusFactory.getEventBus();
        eventBus = new EventDispatcher(tracker);

        // The token URL builder and the CvvView's resource resolver both use the REST environment
        // named in the app's configuration.
        requestUrlBuilder = new TokenUrlBuilder(getCurrentRestEnvironment());
        cvvView = new CvvView(this, Picasso.with(this),
                tracker,
                new DrawableFactory(),
                new ResourceResolver(getCurrentRestEnvironment()));
        intentResolver = new BrowserIntentHelper(getPackageManager());
        dialogHelper = new DialogManager();
        // This activity serves as all three dialog listeners, telling dialogs apart by external
        // id.
        dialogHelper.neutralListener = this;
        dialogHelper.cancelListener = this;
        dialogHelper.positiveListener = this;
        progressIndicator = SdkFactory.create(this);

        continueAuthorization(savedInstanceState);
    }

    private void configureTheme() {
        setTheme(new ThemeStylesFactory().create().getDialogTheme());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void continueAuthorization(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Only a fresh start posts the intent's event; the activity is registered just around
            // the post, and later events reach it through the onResume registration.
            tracker.register(this, false, 0);
            intentExtractor.getAuthorizationEvent().post(tracker);
            tracker.unregister(this);
        } else {
            // On recreation the event is not posted again; the details saved in
            // onSaveInstanceState are restored instead.
            authorizationDetails = getSavedAuthorizationDetails(savedInstanceState);
        }
        if (isCvvModeSaved(savedInstanceState)) {
            showCvvDialog();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        if (DialogManager.isDialogId(id)) {
            return dialogHelper.createDialog(this, id, args);
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onDestroy() {
        // Dialogs shown through dialogHelper are dismissed before the activity's window goes away.
        dialogHelper.dismissDialogs(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Registration is paired with onResume, so events are delivered only while the activity is
        // in the foreground.
        tracker.unregister(this);
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        dialogHelper.updateDialog(id, dialog, args);
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.register(this, false, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_AUTHORIZATION_DETAILS, authorizationDetails);
        outState.putBoolean(BUNDLE_IS_IN_CVV_MODE, cvvMode);
        super.onSaveInstanceState(outState);
    }

    private void cancelPayment() {
        // orNull passes null to the cancel request when no order id is known; listeners then
        // receive a CANCELED failure.
        PaymentEntrypointService.send(this, new CancelPaymentRequest(authorizationDetails.orderId.orNull()));
        eventBus.dispatch(new PaymentFailedEvent(PaymentFailedEvent.PaymentError.CANCELED));
    }

    private void dismissProgressAndFinish() {
        removeDialog(PROGRESS_DIALOG_ID);
        finish();
    }

    private AuthorizationDetails getSavedAuthorizationDetails(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable(EXTRA_AUTHORIZATION_DETAILS);
    }

    private RestEnvironment getCurrentRestEnvironment() {
        EnvironmentClassPathScanner scanner = new EnvironmentClassPathScanner(getApplicationInfo());

        // The environment named by the configuration provider is resolved with a scanner over this
        // application's info.
        return new RestEnvironmentResolver(scanner).get(ConfigurationDataProviderHolder.getInstance(this).getEnvironment());
    }

    private boolean isCvvModeSaved(Bundle savedInstanceState) {
        // A null bundle, as on a fresh start, means CVV mode is off.
        return savedInstanceState != null && savedInstanceState.getBoolean(BUNDLE_IS_IN_CVV_MODE, false);
    }

    /**
     * Maps the activity result to an AuthorizationResult. A CANT_DO result whose "userchoice"
     * extra decodes to UC_ABORT becomes ERROR. A CANT_DO without that extra keeps UC_UNKNOWN and
     * stays CANT_DO, which lets strongAuthorizationWarningAction come into play.
     */
    private void onPexStrongAuthorizationPaymentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == STRONG_AUTHORIZATION_REQUEST_CODE) {
            Log.d(logTag, "Strong authorization result code: " + requestCode + "/" + resultCode);

            BrowserIntentHelper.AuthorizationResult result = BrowserIntentHelper.AuthorizationResult.fromCode(resultCode);

            if (result == BrowserIntentHelper.AuthorizationResult.CANT_DO) {
                BrowserIntentHelper.UrlCheckResult urlCheckResult = BrowserIntentHelper.UrlCheckResult.UC_UNKNOWN;

                if (data != null && data.hasExtra("userchoice")) {
                    int uc = data.getIntExtra("userchoice", BrowserIntentHelper.UrlCheckResult.UC_UNKNOWN.getCode());
                    urlCheckResult = BrowserIntentHelper.UrlCheckResult.fromCode(uc);
                }

                if (urlCheckResult == BrowserIntentHelper.UrlCheckResult.UC_ABORT) {
                    result = BrowserIntentHelper.AuthorizationResult.ERROR;
                }
            }

            postPexAuthorizationPaymentResult(result);
        }
    }

    private void postPexAuthorizationPaymentResult(BrowserIntentHelper.AuthorizationResult result) {
        Log.d(logTag, "Strong authorization result: " + result);
        // CantDoResultVisitor wraps a PaymentResultVisitor built from the current details, along
        // with the dispatcher and the warning action.
        result.accept(new CantDoResultVisitor(new PaymentResultVisitor(authorizationDetails), eventBus, strongAuthorizationWarningAction));
    }

    private void setupPaymentMethodDescriptionInCvv() {
        // The description comes from the shared PaymentMethodDescriptionStore; when it is null,
        // the CVV view hides its description area.
        Optional<PaymentMethodDescription> description =
                Optional.fromNullable(PaymentMethodDescriptionStore.InstanceHolder.getInstance().description);

        if (description.isPresent()) {
            PaymentMethodDescription paymentMethodDescription = description.get();
            cvvView.setCardDescription(paymentMethodDescription.getDisplayName());
            String imageUri = paymentMethodDescription.getImageUri();

            // A null image URI is passed through as null.
            cvvView.setImageUrl(Optional.fromNullable(imageUri).orNull());
        } else {
            cvvView.descriptionView.setVisibility(View.GONE);
        }
    }

    private void showCvvDialog() {
        cvvMode = true;
        cvvView.setOnCvvRequestListener(this);
        setupPaymentMethodDescriptionInCvv();
        setContentView(cvvView);
        // The soft keyboard is requested visible so that the CVV can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void showProgress() {
        DialogManager.showProgressDialog(this,
                translation.translate(TranslationKey.PAYMENT_STARTED),
                translation.translate(TranslationKey.PLEASE_WAIT),
                false);
    }

    private void showStrongAuthorizationWarning() {
        // The warning with its change-method choice is offered only when the launching intent
        // allowed changing the payment method; otherwise web authorization starts directly.
        if (intentExtractor.canChangePaymentMethod()) {
            DialogManager.DialogArgs args = new DialogManager.DialogArgs()
                    .setTitle(translation.translate(TranslationKey.STRONG_AUTHORIZATION_WARNING))
                    .setMessage(translation.translate(TranslationKey.STRONG_AUTHORIZATION_WARNING_TEXT))
                    .setNeutralButton(translation.translate(TranslationKey.STRONG_AUTHORIZATION_WARNING_CONTINUE))
                    .setPositiveButton(translation.translate(TranslationKey.STRONG_AUTHORIZATION_WARNING_CHANGE_PAYMENT_METHOD_CHANGE))
                    .setExternalId(1);

            dialogHelper.showAlertDialog(this, args);
        } else {
            startWebStrongAuthorizationWithCurrentAuthorizationDetails();
        }
    }

    private void startWebStrongAuthorizationWithCurrentAuthorizationDetails() {
        // This activity finishes before handing the stored details to StrongAuthorizationActivity.
        finish();
        StrongAuthorizationActivity.start(this, authorizationDetails);
    }
}
