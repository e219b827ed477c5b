/*
 * Static helpers that show and dismiss toasts, progress dialogs, alert dialogs and the soft
 * keyboard. The latest toast, progress dialog, alert dialog, permission dialog and bleDialog are
 * kept in static fields, and most show methods dismiss the previous one of their kind first.
 * Before creating a window, every helper except the keyboard ones checks that the context is not a
 * finishing or destroyed AppCompatActivity. Some alert variants are auto-closing: they start a
 * Timer that dismisses the shared alert after sTime seconds. If such a dialog closes earlier, the
 * default dismiss listener cancels that timer.
 */
package com.belralio.dc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.dc.R;

import java.util.Timer;
import java.util.TimerTask;

public class UIHelper {

    /**
     * Last toast shown, kept so the next showToast can cancel it before showing another.
     */
    private static Toast toast;
    private static ProgressDialog progressDialog;
    /**
     * Shared by every showAlertDialog variant and by showListDialog, so opening any one of them
     * replaces whichever is open.
     */
    private static AlertDialog alertDialog;
    /**
     * Showing a new permission dialog does not clear this; only cancelPermissionDialog dismisses
     * it.
     */
    private static AlertDialog permissionDialog;
    private static AlertDialog bleDialog;

    /**
     * Timer and task for the auto-closing alert; replaced on each timeTick and cleared by
     * cancelTick.
     */
    private static Timer timer;
    private static AlertTimerTask timerTask;
    /**
     * Auto-close delay in seconds; the same value is passed into dialog_time_tip, so the shown
     * text matches the scheduled delay.
     */
    private static final long sTime = 2;

    private static class AlertTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread after the delay; it closes whatever alertDialog
            // holds, then releases the timer.
            cancelAlertDialog();
            cancelTick();
        }
    }

    /**
     * The local flag is true only when the context is an AppCompatActivity that is finishing or
     * destroyed, meaning nothing should be shown; any other Context, such as an application
     * context or a plain Activity, gives false.
     */
    private static boolean checkActivityNoValid(Context context) {
        boolean valid = false;
        if(context instanceof AppCompatActivity){
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity.isDestroyed() || activity.isFinishing())
                valid = true;
        }
        return valid;
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The id is resolved with the given context before delegating, so it must name a string
     * resource.
     */
    public static void showToast(Context context, int id) {
        showToast(context, context.getString(id), Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String msg, int duration) {
        // A null or empty message is dropped without touching the current toast.
        if(StringHelper.isEmpty(msg))
            return;

        // The previous toast is cancelled even when the activity check below then rejects the new
        // one.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if(checkActivityNoValid(context))
            return;
        toast = Toast.makeText(context, msg, duration);
        toast.show();
    }


    /**
     * Returns false when the activity check blocks the dialog, so callers can tell whether a
     * progress dialog is up.
     */
    public static boolean showProgress(Context context, int id) {
        // Dismisses any existing progress dialog first, so only the latest one stays referenced.
        dismiss();
        if(checkActivityNoValid(context))
            return false;
        progressDialog = ProgressDialog.show(context, "", context.getString(id), true, true);
        progressDialog.show();
        return true;
    }

    public static void showProgress(Context context, int id, boolean autoCancel) {
        dismiss();
        if(checkActivityNoValid(context))
            return;
        // autoCancel sets both the indeterminate and the cancelable flag of ProgressDialog.show.
        progressDialog = ProgressDialog.show(context, "", context.getString(id), autoCancel, autoCancel);
        progressDialog.show();
    }

    public static void showProgress(Context context, String msg) {
        dismiss();
        if(checkActivityNoValid(context))
            return;
        progressDialog = ProgressDialog.show(context, "", msg, true, true);
        progressDialog.show();
    }

    /**
     * Default dismiss listener for the auto-closing alert: when the dialog closes early, the
     * pending timer is cancelled so it cannot later dismiss a newer dialog held in alertDialog.
     */
    private static DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            cancelTick();
        }
    };

    public static void showAlertDialog(Context context, int id) {
        String msg = context.getString(id);
        showAlertDialog(context, msg);
    }

    public static void showAlertDialog(Context context, String msg) {
        if(StringHelper.isEmpty(msg))
            return;

        // Replaces any dialog held in alertDialog, including ones from other variants.
        cancelAlertDialog();
        if(checkActivityNoValid(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_auto_tip, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        // dialog_time_tip is formatted with sTime, the same value timeTick schedules with.
        String tip = context.getString(R.string.dialog_time_tip, sTime);
        tvMsg.setText(msg);
        tvTime.setText(tip);
        builder.setView(view).setCancelable(true).setOnDismissListener(onDismissListener);
        alertDialog = builder.create();
        alertDialog.show();
        // Scheduled after show, so when the task fires it dismisses this dialog unless another
        // show call has replaced it.
        timeTick();
    }

    public static void showAlertDialog(Context context, int id, DialogInterface.OnDismissListener dismissListener) {
        String msg = context.getString(id);
        showAlertDialog(context, msg, dismissListener);
    }

    public static void showAlertDialog(Context context, String msg, DialogInterface.OnDismissListener dismissListener) {
        if(StringHelper.isEmpty(msg))
            return;

        cancelAlertDialog();
        if(checkActivityNoValid(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_auto_tip, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        String tip = context.getString(R.string.dialog_time_tip, sTime);
        tvMsg.setText(msg);
        tvTime.setText(tip);
        // The caller's listener replaces onDismissListener, so closing this dialog early does not
        // cancel the timer; the timer is cleared only when it fires or when cancelTick or timeTick
        // runs again.
        builder.setView(view).setCancelable(true).setOnDismissListener(dismissListener);
        alertDialog = builder.create();
        alertDialog.show();
        timeTick();
    }

    public static void showAlertDialog(Context context, int id, DialogInterface.OnClickListener listener) {
        String msg = context.getString(id);
        showAlertDialog(context, msg, listener);
    }

    public static void showAlertDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        if(StringHelper.isEmpty(msg))
            return;

        cancelAlertDialog();
        if(checkActivityNoValid(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Confirm and cancel dialog without an auto-close timer; setCancelable(false) blocks back
        // press and outside touches, so it closes through its buttons.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same as the previous variant, except that the caller supplies the cancel button handler.
     */
    public static void showAlertDialog(Context context, String msg, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancel) {
        if(StringHelper.isEmpty(msg))
            return;

        cancelAlertDialog();
        if(checkActivityNoValid(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, cancel);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Station prompt with a custom layout; unlike the other alert variants it does not skip an
     * empty message.
     */
    public static void showAlertDialog(Context context, String msg, String check, String bind,
                                       View.OnClickListener listener, View.OnClickListener cancel) {
        cancelAlertDialog();
        if(checkActivityNoValid(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_station_tip, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        Button btnCheck = (Button) view.findViewById(R.id.btnCheck);
        Button btnBind = (Button) view.findViewById(R.id.btnBind);
        tvMsg.setText(msg);

        // The check text and listener go to btnBind, and the bind text and cancel go to btnCheck.
        btnBind.setText(check);
        btnBind.setOnClickListener(listener);

        btnCheck.setText(bind);
        btnCheck.setOnClickListener(cancel);

        builder.setView(view).setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public static void showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        cancelAlertDialog();
        if(checkActivityNoValid(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Tapping an item calls listener with the item's index, and the dialog then closes itself.
        builder.setTitle(title).setItems(items, listener);

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * An earlier permission dialog is not dismissed; permissionDialog points only at the latest
     * one.
     */
    public static void showPermissionDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        if(checkActivityNoValid(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    public static void showBleDialog(Context context, int id, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener neutral) {
        cancelBleDialog();
        if (checkActivityNoValid(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Adds a neutral button labelled with R.string.never beside confirm and cancel, with its
        // handler supplied by the caller.
        builder.setMessage(id)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, listener)
                .setNeutralButton(R.string.never, neutral)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        bleDialog = builder.create();
        bleDialog.show();
    }

    public static void showSoftWindow(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flag 0 asks for the keyboard without the implicit or forced options.
        imm.showSoftInput(editText, 0);
    }

    public static void hideSoftWindow(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // The keyboard is hidden through the focused view's window token; with no focused view
            // or token nothing is done, and HIDE_NOT_ALWAYS leaves a keyboard that was shown with
            // SHOW_FORCED in place.
            if ((activity.getCurrentFocus() != null) && (activity.getCurrentFocus().getWindowToken() != null)) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideSoftWindow(Dialog dialog) {
        if (dialog != null) {
            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Same focus and token checks as the Activity overload, using the dialog's own focused
            // view.
            if ((dialog.getCurrentFocus() != null) && (dialog.getCurrentFocus().getWindowToken() != null)) {
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void cancelToast() {
        // Only drops the reference; a toast already on screen stays until its duration ends.
        if (toast != null)
            toast = null;
    }

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Dismisses and clears the shared alert; AlertTimerTask also calls this from the timer thread.
     */
    public static void cancelAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public static void cancelPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    public static void cancelBleDialog() {
        if (bleDialog != null) {
            bleDialog.dismiss();
            bleDialog = null;
        }
    }

    private static void timeTick() {
        // Cancels any pending timer first, so at most one auto-close is scheduled at a time.
        cancelTick();
        timer = new Timer();
        timerTask = new AlertTimerTask();
        // Delay in milliseconds: 1000 * 2 = 2000.
        timer.schedule(timerTask, 1000 * sTime);
    }

    public static void cancelTick() {
        if (timerTask != null) {
            // Both the task and the Timer are cancelled and dropped; a cancelled Timer cannot
            // schedule again, so timeTick builds a new one each time.
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
