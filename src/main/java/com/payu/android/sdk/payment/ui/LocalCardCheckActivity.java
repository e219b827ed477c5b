/*
 * Step shown before the payment method list. On creation it checks the local card repository; if
 * cards are stored, it applies the dialog theme and shows a change-card dialog, otherwise it
 * finishes and opens the list at once. Confirming the dialog clears the repository and then opens
 * the list. Cancelling or pressing the neutral button only finishes, leaving stored cards in
 * place. The three listeners are attached to the dialog manager in showCardChangeDialog just
 * before the dialog is shown.
 */
package com.payu.android.sdk.payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.InMemoryPreferences;
import com.payu.android.sdk.internal.LocalCardsRepository;
import com.payu.android.sdk.internal.ServiceLocator;
import com.payu.android.sdk.internal.ThemeStylesFactory;
import com.payu.android.sdk.internal.WindowSecurity;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public class LocalCardCheckActivity extends Activity {

    private final Translation translation = TranslationFactory.getInstance();

    private DialogManager dialogHelper;

    private LocalCardsRepository localCardManager;

    /**
     * Positive button: the local card repository is cleared before the payment method list opens.
     */
    private DialogManager.PositiveButtonListener positiveListener = new DialogManager.PositiveButtonListener() {
        @Override
        public void onDialogPositiveButtonPress(DialogManager.DialogType who, int externalId) {
            localCardManager.clear();
            startPaymentMethodListActivity();
        }
    };

    /**
     * Dismissing the dialog closes this activity without touching stored cards or opening the
     * list.
     */
    private DialogManager.CancelListener cancelListener = new DialogManager.CancelListener() {
        @Override
        public void onDialogCancel(DialogManager.DialogType who, int externalId) {
            finish();
        }
    };

    /**
     * The neutral button carries the Cancel label, and like dismissal it only finishes.
     */
    private DialogManager.NeutralButtonListener neutralListener = new DialogManager.NeutralButtonListener() {
        @Override
        public void onDialogNeutralButtonPress(DialogManager.DialogType who, int externalId) {
            finish();
        }
    };

    public static void start(Context context) {
        final Intent i = new Intent(context, LocalCardCheckActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowSecurity.enableSecureFlag(getWindow());

        // The repository is built from the in-memory preferences held by the service locator and a
        // dispatcher over the shared event bus.
        InMemoryPreferences preferences = ServiceLocator.GsonHolder.getInstance();
        EventDispatcher eventDispatcher = new EventDispatcher(EventBusFactory.getEventBus());

        localCardManager = new LocalCardsRepository(preferences, eventDispatcher);
        dialogHelper = new DialogManager();

        // The dialog theme is applied only on the branch that shows the dialog; the other branch
        // finishes right away and shows no UI of its own.
        if (isLocalCardStored()) {
            setTheme(new ThemeStylesFactory().create().getDialogTheme());
            showCardChangeDialog();
        } else {
            startPaymentMethodListActivity();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // DialogManager builds the dialogs whose ids it recognises, using the args from
        // showAlertDialog; other ids fall back to the platform default.
        if (DialogManager.isDialogId(id)) {
            return dialogHelper.createDialog(this, id, args);
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onDestroy() {
        dialogHelper.dismissDialogs(this);
        super.onDestroy();
    }

    private boolean isLocalCardStored() {
        // Cards count as stored when loadCards returns a present Optional, whatever it holds.
        return localCardManager.loadCards().isPresent();
    }

    private void showCardChangeDialog() {
        // The listeners are attached only here, so they are in place only when the dialog is
        // actually shown.
        dialogHelper.positiveListener = positiveListener;
        dialogHelper.cancelListener = cancelListener;
        dialogHelper.neutralListener = neutralListener;
        DialogManager.DialogArgs args = new DialogManager.DialogArgs()
                .setTitle(translation.translate(TranslationKey.CHANGE_CARD))
                .setMessage(translation.translate(TranslationKey.CHANGE_CARD_DIALOG_MESSAGE))
                .setNeutralButton(translation.translate(TranslationKey.CANCEL))
                .setPositiveButton(translation.translate(TranslationKey.CHANGE));

        dialogHelper.showAlertDialog(this, args);
    }

    private void startPaymentMethodListActivity() {
        // finish comes before starting the list, so this activity is not left under the payment
        // method list.
        finish();
        PaymentMethodListActivity.start(this);
    }
}
