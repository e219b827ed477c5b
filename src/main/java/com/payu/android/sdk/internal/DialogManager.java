/*
 * Creates and refreshes two dialogs for an Activity that uses showDialog and removeDialog. Id 1123
 * is a StyledAlertDialog with an optional title, message, neutral button and positive button; id
 * 1122 is a LoadingDialog with a title, a message and a cancelable flag. Callers fill a bundle
 * through DialogArgs or showProgressDialog and show it under one of these ids, and createDialog
 * and updateDialog build or refresh a dialog for that id and bundle. Alert button presses and
 * cancellation go to the public listener fields with DialogType.ALERT and the current externalId.
 * A null field falls back to its NO_OP instance, and a missing string becomes empty.
 */
package com.payu.android.sdk.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.common.base.MoreObjects;

public final class DialogManager {

    /**
     * Starts at -1 and is set only by updateDialog for the alert id from KEY_EXTERNAL_ID, again
     * defaulting to -1. createDialog does not read it, so callbacks report whatever value
     * updateDialog last stored.
     */
    int externalId = -1;

    /**
     * These public fields may be null at any time; each callback resolves them through
     * firstNonNull with the matching NO_OP.
     */
    public PositiveButtonListener positiveListener;
    public CancelListener cancelListener;
    public NeutralButtonListener neutralListener;

    /**
     * Attached only to the alert dialog, so it always reports DialogType.ALERT.
     */
    private DialogInterface.OnCancelListener cancelDialogListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            MoreObjects.firstNonNull(DialogManager.this.cancelListener, CancelListener.NO_OP)
                    .onDialogCancel(DialogManager.DialogType.ALERT, externalId);
        }
    };
    /**
     * Both alert buttons share this listener, and which decides the callback. Any other button
     * value is ignored.
     */
    private DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                MoreObjects.firstNonNull(DialogManager.this.neutralListener, NeutralButtonListener.NO_OP)
                        .onDialogNeutralButtonPress(DialogManager.DialogType.ALERT, externalId);

            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                MoreObjects.firstNonNull(DialogManager.this.positiveListener, PositiveButtonListener.NO_OP)
                        .onDialogPositiveButtonPress(DialogManager.DialogType.ALERT, externalId);

            }
        }
    };

    public Dialog createDialog(Context context, int id, Bundle args) {
        if (1123 == id) {
            StyledAlertDialog.StyledDialogBuilder builder = new StyledAlertDialog.StyledDialogBuilder(context);
            builder.title = getTitle(args);

            // A key that is present but maps to null or an empty string gives empty text, and
            // StyledDialogBuilder.build skips buttons with empty text, so such a button stays
            // hidden.
            if (args.containsKey("KEY_NEUTRAL_BUTTON")) {
                builder.neutralText = getString(args, "KEY_NEUTRAL_BUTTON");
                builder.neutralListener = buttonClickListener;
            }
            if (args.containsKey("KEY_POSITIVE_BUTTON")) {
                builder.positiveText = getString(args, "KEY_POSITIVE_BUTTON");
                builder.positiveListener = buttonClickListener;
            }
            // Without KEY_MESSAGE, the builder's message stays null when build sets it.
            if (args.containsKey("KEY_MESSAGE")) {
                builder.setMessage(getMessage(args));
            }

            final StyledAlertDialog dialog = builder.build();
            dialog.setOnCancelListener(cancelDialogListener);
            return dialog;

        }
        if (1122 == id) {
            // LoadingDialog.Builder is held through the StyledDialogBuilder type. setMessage
            // returns the same builder, so withMessage is that builder.
            StyledAlertDialog.StyledDialogBuilder builder = new LoadingDialog.Builder(context);
            builder.title = getTitle(args);
            StyledAlertDialog.StyledDialogBuilder withMessage = builder.setMessage(getMessage(args));
            // Defaults to true when the key is absent; progress dialogs shown through
            // showProgressDialog always carry the key.
            withMessage.cancelable = args.getBoolean("KEY_CANCELABLE", true);
            return withMessage.build();
        }
        // Ids other than 1123 and 1122 get no dialog.
        return null;
    }

    public void updateDialog(int id, Dialog dialog, Bundle args) {
        // The title is refreshed for any id before the id-specific steps.
        dialog.setTitle(getTitle(args));

        if (1123 == id && dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            alert.setMessage(getMessage(args));
            // On a StyledAlertDialog these calls reach its setButton override, which makes each
            // button visible even when its text resolves to an empty string.
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, getString(args, "KEY_NEUTRAL_BUTTON"), buttonClickListener);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(args, "KEY_POSITIVE_BUTTON"), buttonClickListener);
            externalId = args.getInt("KEY_EXTERNAL_ID", -1);
        }
        // For the progress id only the message is refreshed, and only when the dialog is a
        // ProgressDialog.
        if (1122 == id && dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setMessage(getMessage(args));
        }

    }

    /**
     * Activity.removeDialog discards the cached dialog, so the next show for either id builds a
     * new one through createDialog.
     */
    public static void dismissDialogs(Activity activity) {
        activity.removeDialog(1123);
        activity.removeDialog(1122);
    }

    public static enum DialogType {
        PROGRESS, ALERT;
    }

    public static interface PositiveButtonListener {
        PositiveButtonListener NO_OP = new PositiveButtonListener() {
            @Override
            public void onDialogPositiveButtonPress(DialogType type, int externalId) {

            }
        };

        void onDialogPositiveButtonPress(DialogType type, int externalId);
    }

    public static interface NeutralButtonListener {
        NeutralButtonListener NO_OP = new NeutralButtonListener() {
            @Override
            public void onDialogNeutralButtonPress(DialogType type, int externalId) {

            }
        };

        void onDialogNeutralButtonPress(DialogType type, int externalId);
    }

    public static interface CancelListener {
        CancelListener NO_OP = new CancelListener() {
            @Override
            public void onDialogCancel(DialogType dialogType, int externalId) {

            }
        };

        void onDialogCancel(DialogType dialogType, int externalId);
    }

    /**
     * Collects the keys that createDialog and updateDialog read for the alert. KEY_CANCELABLE has
     * no setter here, so alerts keep the builder's default of cancelable.
     */
    public static final class DialogArgs {

        Bundle arguments = new Bundle();

        public DialogArgs setPositiveButton(String string) {
            this.arguments.putString("KEY_POSITIVE_BUTTON", string);
            return this;
        }

        public DialogArgs setNeutralButton(String string) {
            this.arguments.putString("KEY_NEUTRAL_BUTTON", string);
            return this;
        }

        public DialogArgs setTitle(String string) {
            this.arguments.putString("KEY_TITLE", string);
            return this;
        }

        public DialogArgs setMessage(CharSequence message) {
            this.arguments.putCharSequence("KEY_MESSAGE", message);
            return this;
        }

        public DialogArgs setExternalId(int id) {
            this.arguments.putInt("KEY_EXTERNAL_ID", id);
            return this;
        }
    }

    public static void showAlertDialog(Activity activity, DialogArgs dialogArgs) {
        // Shows the alert under id 1123 with the accumulated bundle.
        activity.showDialog(1123, dialogArgs.arguments);
    }

    public static void showProgressDialog(Activity activity, String title, String message, boolean cancelable) {
        final Bundle args = new Bundle();

        args.putString("KEY_TITLE", title);
        args.putCharSequence("KEY_MESSAGE", message);
        args.putBoolean("KEY_CANCELABLE", cancelable);

        activity.showDialog(1122, args);
    }

    private static CharSequence getMessage(Bundle bundle) {
        // A missing or null message becomes an empty string, so callers never set null text.
        return MoreObjects.firstNonNull(bundle.getCharSequence("KEY_MESSAGE"), "");
    }

    private static String getString(Bundle bundle, String key) {
        return MoreObjects.firstNonNull(bundle.getString(key), "");
    }

    private static String getTitle(Bundle bundle) {
        return MoreObjects.firstNonNull(bundle.getString("KEY_TITLE"), "");
    }

    /**
     * An instance method, unlike dismissDialogs, and it removes only the progress dialog.
     */
    public void removeProgressDialog(Activity activity) {
        activity.removeDialog(1122);
    }

    /**
     * True only for the two ids this class creates.
     */
    public static boolean isDialogId(int dialogId) {
        return 1123 == dialogId || 1122 == dialogId;
    }

}
