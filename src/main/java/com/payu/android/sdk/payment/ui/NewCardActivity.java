/*
 * Collects card details in a form, sends them as a card-creation request, and reports the outcome
 * to the activity that started it. start() launches it for a result and can carry a non-blank
 * sender string in the intent extras. onCreate reads that string into sender, and its presence
 * decides which request type is sent and whether a back press sets a cancel code. Results come in
 * as onPaymentProcessEventMainThread callbacks through eventBus, which is registered only between
 * onResume and onPause. Success finishes with RESULT_CODE_CARD_SAVED, and a failure removes the
 * progress dialog and shows an alert.
 */
package com.payu.android.sdk.payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.AddCardResultHolder;
import com.payu.android.sdk.internal.ActionBarTarget;
import com.payu.android.sdk.internal.ActivityConfiguratorFactory;
import com.payu.android.sdk.internal.CardFormView;
import com.payu.android.sdk.internal.CardFormViews;
import com.payu.android.sdk.internal.CardNumberFormatter;
import com.payu.android.sdk.internal.DefaultTitleViewFactory;
import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.DrawableFactory;
import com.payu.android.sdk.internal.ExpirationDatePickerDialog;
import com.payu.android.sdk.internal.FillScrollView;
import com.payu.android.sdk.internal.ObjectFailureEvent;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.ResourceResolver;
import com.payu.android.sdk.internal.StringUtils;
import com.payu.android.sdk.internal.Styler;
import com.payu.android.sdk.internal.ThemeStylesFactory;
import com.payu.android.sdk.internal.UnspecifiedErrorEvent;
import com.payu.android.sdk.internal.WindowSecurity;
import com.payu.android.sdk.internal.YesNoHolder;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.rest.request.payment.method.CreateCardRequest;
import com.payu.android.sdk.internal.rest.request.payment.method.CreateCardRequestModel;
import com.payu.android.sdk.internal.rest.request.payment.method.CreateCardWithSenderRequest;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.PaymentEventBus;
import com.payu.android.sdk.payment.event.ErrorEvent;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public class NewCardActivity extends Activity implements CardFormView.NewCardRequestListener, ExpirationDatePickerDialog.OnExpirationSetListener {
    public static final int RESULT_CODE_CARD_SAVED = 123;
    public static final int RESULT_CODE_ADD_CARD_PROCESS_CANCELED = 124;
    /**
     * Key for the parcelable add-card result in the result intent's extras. The class's simple
     * name is appended to make the key specific to this activity.
     */
    public static final String KEY_ADD_CARD_RESULT = "KEY_ADD_CARD_RESULT" + NewCardActivity.class.getSimpleName();

    private final static String TAG = NewCardActivity.class.getSimpleName();
    /**
     * The extra is written only when the sender is not blank, so getSenderFromIntent treats its
     * absence as "no sender".
     */
    private static final String SENDER_EXTRA_KEY = "KEY_SENDER" + NewCardActivity.class.getSimpleName();
    private CardFormView cardView;
    private DialogManager dialogManager;
    /**
     * Built from the same resolved environment as the presenter's ResourceResolver, and handed to
     * CardFormViews in createNewCardView.
     */
    private ResourceResolver restClient;

    private final Translation translation = TranslationFactory.getInstance();
    private PaymentEventBus eventBus = new PaymentEventBus();

    private Styler<Activity> presenter;
    private CardNumberFormatter cardNumberFormatter = new CardNumberFormatter();
    /**
     * Stays null until onCreate assigns it after the form is built, which is why isSenderPresent
     * checks for null first.
     */
    private Optional<String> sender;

    /**
     * With no sender, a plain CreateCardRequest is sent and a back press leaves the default
     * result.
     */
    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, null);
    }

    public static void start(Activity activity, int requestCode, String sender) {
        Intent intent = new Intent(activity, NewCardActivity.class);
        // A null, empty or whitespace-only sender adds no extra; for example, "  " later becomes
        // Optional.absent(). A non-blank sender is stored untrimmed.
        if (sender != null && !sender.trim().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString(SENDER_EXTRA_KEY, sender);
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    public void onNewCardRequest(String cardNumber, String expirationMonth, String expirationYear, String cardOwner, String securityCode, boolean saveCard) {

        // The progress dialog goes up before the request is built; each success and failure
        // handler below removes it.
        showProgress();

        CreateCardRequestModel.Builder builder = new CreateCardRequestModel.Builder();
        // The raw number passes through CardNumberFormatter before it is null-checked.
        builder.cardNumber = prepareCardNumber(cardNumber);
        builder.expirationMonth = expirationMonth;
        builder.expirationYear = expirationYear;
        builder.saveCard = saveCard;
        builder.cardOwner = cardOwner;
        builder.securityCode = securityCode;
        // Each check throws NullPointerException with the given message. Owner and security code
        // are not checked.
        Preconditions.checkNotNull(builder.cardNumber, "Card number cannot be null.");
        Preconditions.checkNotNull(builder.expirationYear, "Validity year cannot be null.");
        Preconditions.checkNotNull(builder.expirationMonth, "Validity month cannot be null.");
        // Only the card owner is normalized through StringUtils.normalize; every other builder
        // value is passed as it stands.
        CreateCardRequestModel createCardRequestModel = new CreateCardRequestModel(
                builder.cardNumber,
                builder.expirationYear,
                builder.expirationMonth,
                StringUtils.normalize(builder.cardOwner),
                builder.saveCard,
                builder.cardAlias,
                builder.securityCode);

        // A present sender selects the sender-aware request, and the return ensures exactly one
        // request is sent.
        if (isSenderPresent(sender)) {
            PaymentEntrypointService.send(this,
                    new CreateCardWithSenderRequest(createCardRequestModel, sender.get()));
            return;
        }
        PaymentEntrypointService.send(this, new CreateCardRequest(createCardRequestModel));
    }

    /**
     * Both failure event types are handled as ErrorEvent by the same routine, so they get
     * identical dialogs.
     */
    public void onPaymentProcessEventMainThread(UnspecifiedErrorEvent event) {
        onPaymentProcessEventFail(event);
    }

    public void onPaymentProcessEventMainThread(ObjectFailureEvent event) {
        onPaymentProcessEventFail(event);
    }

    /**
     * Month and year are stored under the "month" and "year" keys that onPrepareDialog reads.
     * showDialog creates dialog 998 through onCreateDialog only when it does not yet exist, then
     * calls onPrepareDialog on every show.
     */
    public void onPaymentProcessEventMainThread(ShowExpirationDialogEvent event) {
        Bundle args = new Bundle();
        args.putInt("month", event.getMonth());
        args.putInt("year", event.getYear());
        showDialog(998, args);

    }

    @Override
    public void onExpirationSet(int expirationMonth, int expirationYear) {
        cardView.onExpirationSet(expirationMonth, expirationYear);
        requestCvvEditTextFocusAndShowKeyboard();
        removeDialog(998);
    }

    /**
     * Finishes with the saved code but no result intent, unlike the AddCardResultHolder handler.
     */
    public void onPaymentProcessEventMainThread(YesNoHolder yesNoHolder) {
        dialogManager.removeProgressDialog(this);
        setResult(RESULT_CODE_CARD_SAVED);
        finish();
    }

    /**
     * The caller reads the add-card result from the extras under KEY_ADD_CARD_RESULT.
     */
    public void onPaymentProcessEventMainThread(AddCardResultHolder addCardResultHolder) {
        dialogManager.removeProgressDialog(this);
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ADD_CARD_RESULT, addCardResultHolder.addCardResult);
        result.putExtras(bundle);
        setResult(RESULT_CODE_CARD_SAVED, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The secure flag and light theme are applied before any view is built, so the card form
        // is created under that theme. restClient must be assigned before createNewCardView, which
        // passes it to CardFormViews.
        super.onCreate(savedInstanceState);
        new WindowSecurity();
        WindowSecurity.enableSecureFlag(getWindow());
        new ThemeStylesFactory();
        setTheme(ThemeStylesFactory.create().getLightTheme());
        setTitle(translation.translate(TranslationKey.NEW_CARD));
        presenter = new ActivityConfiguratorFactory(new ResourceResolver(getCurrentRestEnvironment()), Picasso.with(this), new DefaultTitleViewFactory(), ActionBarTarget.create(this)).createActivityConfigurator();
        presenter.apply(this);
        dialogManager = new DialogManager();
        restClient = new ResourceResolver(getCurrentRestEnvironment());
        cardView = createNewCardView();

        // Asks for the soft keyboard to be shown when this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setContentView(new FillScrollView(this, cardView));

        sender = getSenderFromIntent(getIntent());

    }

    @Override
    public void onBackPressed() {
        // With a sender, an explicit cancel code is returned; without one, Android's default
        // RESULT_CANCELED applies.
        if (isSenderPresent(sender)) {
            setResult(RESULT_CODE_ADD_CARD_PROCESS_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * Returns absent for a missing intent, missing extras, or a missing key, and the value under
     * the key otherwise.
     */
    private Optional<String> getSenderFromIntent(Intent intent) {

        if (intent == null) {
            return Optional.absent();
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return Optional.absent();
        }
        if (!extras.containsKey(SENDER_EXTRA_KEY)) {
            return Optional.absent();
        }
        return Optional.of(extras.getString(SENDER_EXTRA_KEY));
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Any id that DialogManager recognizes goes to it first, so 998 reaches the switch only
        // when DialogManager does not claim it.
        if (DialogManager.isDialogId(id)) {
            return dialogManager.createDialog(this, id, args);
        }

        switch (id) {
            case 998:
                return new ExpirationDatePickerDialog(this, this);
            default:
                return super.onCreateDialog(id, args);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the managed expiration picker along with the activity.
        removeDialog(998);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so events reach this activity only while it is
        // in the foreground.
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        switch (id) {
            case 998: {
                ExpirationDatePickerDialog datePickerDialog = (ExpirationDatePickerDialog) dialog;
                // A missing key reads as 0. A value that the picker rejects for today's date
                // leaves that picker's current value unchanged.
                int expirationDateMonthValue = args.getInt("month", 0);
                int expirationDateYearValue = args.getInt("year", 0);

                Calendar todayCalendar = Calendar.getInstance();
                if (datePickerDialog.isMonthSelectable(expirationDateMonthValue, todayCalendar)) {
                    datePickerDialog.monthPicker.setValue(expirationDateMonthValue);
                }
                if (ExpirationDatePickerDialog.isYearSelectable(expirationDateYearValue, todayCalendar)) {
                    datePickerDialog.yearPicker.setValue(expirationDateYearValue);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    private CardFormView createNewCardView() {
        // One DrawableFactory is shared by CardFormViews and CardFormView. The listener routes
        // form submissions to onNewCardRequest.
        DrawableFactory drawableFactory = new DrawableFactory();
        CardFormViews cardFormViews = new CardFormViews(this, restClient, drawableFactory);
        CardFormView cardFormView = new CardFormView(this, cardFormViews, Picasso.with(this), drawableFactory);
        cardFormView.setOnNewCardRequestListener(this);
        return cardFormView;
    }

    private RestEnvironment getCurrentRestEnvironment() {
        // Resolves the RestEnvironment named by the configured environment through a classpath
        // scanner over the application info. onCreate calls this twice.
        return new RestEnvironmentResolver(new EnvironmentClassPathScanner(getApplicationInfo())).get(ConfigurationDataProviderHolder.getInstance(this).getEnvironment());
    }

    private String prepareCardNumber(String cardNumber) {
        return cardNumberFormatter.format(cardNumber);
    }

    private void requestCvvEditTextFocusAndShowKeyboard() {
        // 983042 is the generated view id of the CVV input
        final View cvvEditText = findViewById(983042);
        // If no view has that id, focus stays where it is.
        if (cvvEditText != null) {
            cvvEditText.requestFocus();
        }
    }

    private void showError(String message) {
        dialogManager.showAlertDialog(
                this,
                new DialogManager.DialogArgs()
                        .setTitle(translation.translate(TranslationKey.ERROR))
                        .setNeutralButton(translation.translate(TranslationKey.OK))
                        .setMessage(message)
        );
    }

    private void showProgress() {
        dialogManager.showProgressDialog(
                this,
                translation.translate(TranslationKey.ADDING_CARD),
                translation.translate(TranslationKey.PLEASE_WAIT),
                true
        );
    }

    private void onPaymentProcessEventFail(ErrorEvent event) {
        dialogManager.removeProgressDialog(this);

        // With no business error, the connection-error alert is shown. Otherwise a generic
        // card-add error is shown, and the event's own details are not displayed.
        if (event.getBusinessError() == null) {

            dialogManager.showAlertDialog(
                    this,
                    new DialogManager.DialogArgs()
                            .setTitle(translation.translate(TranslationKey.CONNECTION_ERROR))
                            .setMessage(translation.translate(TranslationKey.CONNECTION_ERROR_CHECK_INTERNET_AND_TRY_AGAIN))
                            .setNeutralButton(translation.translate(TranslationKey.OK)));
            return;

        }

        showError(translation.translate(TranslationKey.ERROR_DURING_CARD_ADD));

    }

    private boolean isSenderPresent(Optional<String> sender) {
        return sender != null && sender.isPresent();
    }
}
